/*
 * Builds a heartbeat body holding room_id and is_anchor, with no operation_type, and
 * BaseRequest.getRequestJson then adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳包消息
 */
public class HeartBeatRequest extends BaseRequest {
    private static final long serialVersionUID = 11289674160L;
	private String room_id;
	/**
	 * An int flag rather than a boolean; it defaults to 0 and is sent even when never set.
	 */
	private int is_anchor;

	@Override
    public JSONObject getRequestObject() {
        JSONObject json = new JSONObject();
        try {
        	json.put("room_id", room_id);
        	json.put("is_anchor", is_anchor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public int getIs_anchor() {
		return is_anchor;
	}

	public void setIs_anchor(int is_anchor) {
		this.is_anchor = is_anchor;
	}
}
