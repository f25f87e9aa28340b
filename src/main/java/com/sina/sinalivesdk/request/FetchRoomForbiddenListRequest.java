/*
 * Builds a request for a room's forbidden list, holding room_id and operation_type 4, and
 * BaseRequest.getRequestJson then adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FetchRoomForbiddenList Request
 */
public class FetchRoomForbiddenListRequest extends BaseRequest {
    private static final long serialVersionUID = -8095349094058723022L;
	private String room_id;

	@Override
    public JSONObject getRequestObject() {
        JSONObject json = new JSONObject();
        try {
        	json.put("room_id", room_id);
        	// Fixed code, written here because this class extends BaseRequest and not
        	// BaseUserRequest.
        	json.put("operation_type", 4);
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
