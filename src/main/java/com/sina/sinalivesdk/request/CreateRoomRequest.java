/*
 * Builds the create-room request: the room's id, name, introduction, notification, viewer cap and
 * praise flag go into one body under operation_type 1, and BaseRequest.getRequestJson adds
 * requester_info.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建直播间request
 */
public class CreateRoomRequest extends BaseRequest {

    private static final long serialVersionUID = 135326437891L;
    private String name; //直播间名称
    private String room_id; //直播间ID
    private String notification; //通知
    private String introduction; //介绍
    /**
     * Int fields default to 0, so max_member and allow_praise are sent as 0 when never set.
     */
    private int max_member; //最大观看量
    private int allow_praise;//主播是否允许点赞

    @Override
    public JSONObject getRequestObject() {
    	
		// A null string field, such as an unset introduction, is dropped by JSONObject.put rather
		// than sent as null.
		JSONObject params = new JSONObject();
		try {
			params.put("room_id", room_id);
			params.put("name", name);
			// JoinRoomRequest uses the same value; the two bodies differ only in their other keys.
			params.put("operation_type", 1);
			params.put("introduction", introduction);
			params.put("notification", notification);
			params.put("max_member", max_member);
			// Sent as the raw int; this code places no limit on its range.
			params.put("allow_praise", allow_praise);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
    }
    
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getNotification() {
        return notification;
    }
    public void setNotification(String notification) {
        this.notification = notification;
    }
    public String getIntroduction() {
        return introduction;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public int getMax_member() {
        return max_member;
    }
    public void setMax_member(int max_member) {
        this.max_member = max_member;
    }
    public String getRoom_id() {
        return room_id;
    }
    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
    
    public int getAllow_praise() {
        return allow_praise;
    }
    public void setAllow_praise(int allow_praise) {
        this.allow_praise = allow_praise;
    }
}
