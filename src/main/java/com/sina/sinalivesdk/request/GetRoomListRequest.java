/*
 * Builds a paged room list query: cursor, count and room type go in with operation_type 6, plus an
 * optional room_info_filter array that picks the room fields returned. BaseRequest.getRequestJson
 * adds requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间列表request
 */
public class GetRoomListRequest extends BaseRequest {
    private static final long serialVersionUID = -1152796104762548407L;
	private int cursor;
	private int type;//房间类型
	/**
	 * Cursor and count default to 0 and are sent as 0 when not set.
	 */
	private int count;
	private String[] room_info_filter;

	@Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
        try {
        	json.put("cursor", cursor);
            json.put("count", count);
            json.put("operation_type", 6);
            json.put("type", type);
            
           	JSONArray jsonArr = new JSONArray();
           	// Only a non-null filter adds the key: null leaves room_info_filter out, while an
           	// empty array sends [].
           	if(room_info_filter!=null){
           		for(int i=0; i<room_info_filter.length; i++){
           			jsonArr.put(room_info_filter[i]);
           		}
           		json.put("room_info_filter", jsonArr);
           	}
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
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
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public String[] getRoom_info_filter() {
		return room_info_filter;
	}

	public void setRoom_info_filter(String[] room_info_filter) {
		this.room_info_filter = room_info_filter;
	}
}
