/*
 * Request to like a comment, operation type 10; its JSON body carries only the content string, and
 * if put throws, the exception is printed and the object built so far is returned.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论点赞
 */
public class CommentLikeRequest extends BaseUserRequest {
	
	private static final long serialVersionUID = 6619342004873106125L;
	
	private String content;
	
	/**
	 * Body holds only content; a null content leaves the key out.
	 */
	@Override
	public JSONObject getRequestObject() {
		JSONObject object = new JSONObject();
		try {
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
		return 10;
	}
}
