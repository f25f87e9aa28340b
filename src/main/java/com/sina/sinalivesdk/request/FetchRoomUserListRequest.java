/*
 * Builds a paged room member query: room_id, cursor and count select the page, operation_type 3 is
 * fixed, and two optional string-array filters narrow the roles and the member fields returned.
 * The arrays are copied into JSONArrays only when set, and BaseRequest.getRequestJson adds
 * requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FetchRoomUserList Request
 */
public class FetchRoomUserListRequest extends BaseRequest {
    private static final long serialVersionUID = -1581425716350720574L;
	private String room_id;
	/**
	 * Cursor and count default to 0 and are sent even when never set.
	 */
	private int cursor;
	private int count;
	private String[] role_filter;
	private String[] member_info_filter;

	@Override
    public JSONObject getRequestObject() {
        JSONObject json = new JSONObject();
        try {
        	json.put("room_id", room_id);
        	json.put("cursor", cursor);
            json.put("count", count);
            json.put("operation_type", 3);//操作类型
            JSONArray jsonRole_filter = new JSONArray(); //角色类型过滤
            // A null filter leaves the role_filter key out, while an empty array is sent as
            // "role_filter":[]; elements keep their order.
            if(role_filter!=null){
            	for(int i=0; i<role_filter.length; i++){
                	jsonRole_filter.put(role_filter[i]);
                }
    			json.put("role_filter", jsonRole_filter);
            }
            
            // Built the same way as role_filter, so the key is present only when
            // member_info_filter is non-null.
            JSONArray jsonmember_info_filter = new JSONArray(); //需要返回的用户信息
            if(member_info_filter!=null){
            	for(int i=0; i<member_info_filter.length; i++){
                	jsonmember_info_filter.put(member_info_filter[i]);
                }
    			json.put("member_info_filter", jsonmember_info_filter);
            }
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

	/**
	 * Returns the stored array itself, so editing it changes what the next getRequestObject call
	 * sends.
	 */
	public String[] getRole_filter() {
		return role_filter;
	}

	public void setRole_filter(String[] role_filter) {
		this.role_filter = role_filter;
	}

	public String[] getMember_info_filter() {
		return member_info_filter;
	}

	public void setMember_info_filter(String[] member_info_filter) {
		this.member_info_filter = member_info_filter;
	}
}
