/*
 * Builds a paged query for one anchor's past lives, holding uid, cursor and count with
 * operation_type 7, and BaseRequest.getRequestJson then adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取该主播历史直播列表
 */	
public class GetAnchorLiveListRequest extends BaseRequest {

	private static final long serialVersionUID = 4232352650103659073L;

	/**
	 * All three fields default to 0 and are always sent, because JSONObject.put drops only null
	 * values.
	 */
	private long uid;//用户的uid
	private int cursor;//游标
	private int count;//返回的条数

	@Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("operation_type", 7);//通信协议类型
			json.put("cursor", cursor);
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public int getCursor() {
		return cursor;
	}
	public void setCursor(int cursor) {
		this.cursor = cursor;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	
}
