/*
 * Builds a praise request whose body holds only inc_praises, and BaseUserRequest.getRequestJson
 * then adds the room fields, requester_info and operation type 2.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞
 */
public class LikeRequest extends BaseUserRequest {
    private static final long serialVersionUID = 8783332973532937560L;
	/**
	 * Defaults to 0 and is sent as it is; this code sets no lower or upper bound.
	 */
	private int inc_praises;	//点赞数目

	@Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
        try {
        	json.put("inc_praises", inc_praises);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
	}

	public int getInc_praises() {
		return inc_praises;
	}

	public void setInc_praises(int inc_praises) {
		this.inc_praises = inc_praises;
	}

    @Override
    public int getOperationType() {
        return 2;
    }

}
