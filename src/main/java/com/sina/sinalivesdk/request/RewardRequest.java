/*
 * Builds a reward request body holding only content, and reports operation type 7.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardRequest extends BaseUserRequest {
	
	private static final long serialVersionUID = -3264652065920504299L;
	
	private String content;
	
	@Override
	public JSONObject getRequestObject() {
		JSONObject object = new JSONObject();
		try {
			// A null content leaves the key out, so the body is then an empty JSON object.
			object.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int getOperationType() {
		return 7;
	}
}
