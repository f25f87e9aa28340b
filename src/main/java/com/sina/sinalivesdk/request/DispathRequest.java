/*
 * Builds a request whose body holds only room_id and no operation_type, and
 * BaseRequest.getRequestJson then adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public class DispathRequest extends BaseRequest {

    private static final long serialVersionUID = 1190900L;
    private String room_id;

    @Override
    public JSONObject getRequestObject() {
        JSONObject json = new JSONObject();
        try {
            // A null room_id is dropped by JSONObject.put, which leaves the body empty until
            // requester_info is added.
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
