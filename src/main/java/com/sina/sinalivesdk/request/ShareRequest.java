/*
 * Builds a share request body holding only content, and reports operation type 5.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareRequest extends BaseUserRequest {
	
	private static final long serialVersionUID = -4597193352931571183L;
	
	private String content;
	
	@Override
	public JSONObject getRequestObject() {
		JSONObject object = new JSONObject();
		try {
			// A null content leaves the key out, giving an empty JSON object.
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
		return 5;
	}
}
