/*
 * Builds a join-room request holding room_id and operation_type 1, and BaseRequest.getRequestJson
 * then adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户进入房间
 */
public class JoinRoomRequest extends BaseRequest {

    private static final long serialVersionUID = 899999L;
    private String room_id;

    @Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
        try {
        	json.put("room_id", room_id);
        	// CreateRoomRequest uses the same code 1, but the join body carries only room_id
        	// besides it.
        	json.put("operation_type", 1);//操作类型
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
