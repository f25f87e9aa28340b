/*
 * Builds a room check request whose body holds room_id and operation_type 3, and
 * BaseRequest.getRequestJson then adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckRoomRequest extends BaseRequest {

    private static final long serialVersionUID = 66890009091L;
    private String room_id;

    @Override
    public JSONObject getRequestObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("room_id", room_id);
            // Fixed value, written here because this class extends BaseRequest rather than
            // BaseUserRequest.
            json.put("operation_type", 3);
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
