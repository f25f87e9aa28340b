/*
 * Builds an exit-room request holding room_id and operation_type 2, and BaseRequest.getRequestJson
 * then adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exit Room Request
 */
public class ExitRoomRequest extends BaseRequest {

	private static final long serialVersionUID = 6660091L;
	private String room_id;

	@Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
        try {
        	// LikeRequest also uses code 2, but sends it through BaseUserRequest instead of in its
        	// own body.
        	json.put("operation_type", 2);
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
