/*
 * Builds a follow request whose body holds the anchor's id, and BaseUserRequest.getRequestJson
 * then adds the room fields, requester_info and operation type 3.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowAnchorRequest extends BaseUserRequest {

    private static final long serialVersionUID = -1271302890993971687L;
    private long owner_id;

    @Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
        try {
        	// The owner_id field is sent under the key owner_uid.
        	json.put("owner_uid", owner_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
	}
	
	public long getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(long owner_id) {
        this.owner_id = owner_id;
    }

    @Override
    public int getOperationType() {
        return 3;
    }

}
