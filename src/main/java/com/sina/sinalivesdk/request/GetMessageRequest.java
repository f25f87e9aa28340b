/*
 * Builds a message fetch for a room from a start offset in two forms, a JSON body from
 * getRequestObject and a query string from getHttpRequestParams, and both carry the fixed source
 * value.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetMessage Request
 */
public class GetMessageRequest extends BaseRequest {
	private static final long serialVersionUID = 883817497370627431L;

	private String room_id;
	private long start_offset;

	@Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("room_id", room_id);
			// In the JSON form, start_offset is sent under the key start_time.
			json.put("start_time", start_offset);
			json.put("source", "YOUR_APP_KEY");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String getHttpRequestParams() {
		StringBuilder builder = new StringBuilder();
		// Example: room_id "r1" with start_offset 5 gives source=...&room_id=r1&start_offset=5,
		// with the values appended as they are.
		builder.append("source=").append("YOUR_APP_KEY");
		builder.append("&room_id=").append(room_id);
		builder.append("&start_offset=").append(start_offset);
		return builder.toString();
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public long getStart_offset() {
		return start_offset;
	}

	public void setStart_offset(long start_offset) {
		this.start_offset = start_offset;
	}
}
