/*
 * Builds a destroy-room request whose body holds only room_id, with no operation_type key, and
 * BaseRequest.getRequestJson then adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * destroy room request
 */
public class DestroyRoomRequest extends BaseRequest {

	private static final long serialVersionUID = 1090798068956L;
	private String room_id;

	@Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
        try {
        	// If room_id is null, the body has no keys besides the requester_info added later.
        	json.put("room_id", room_id);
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
	
}
