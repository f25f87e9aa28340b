/*
 * Holds the editable settings of a room and turns them into a JSONObject request body, with
 * operation_type fixed at 2. Callers fill the fields through the setters, then call
 * getRequestObject, which builds a new object from the current values on each call.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyRoomRequest extends BaseRequest {
	
	private static final long serialVersionUID = 7856170778167760287L;
	
	private String room_id;
	private String name; 
	private String introduction;
	private String notification;
	private int max_member;
	private int allow_praise;
	
	@Override
	public JSONObject getRequestObject() {
		JSONObject object = new JSONObject();
		try {
			// Android's JSONObject.put drops the key when the value is null, so an unset room_id,
			// name, introduction or notification is left out of the body.
			object.put("room_id", room_id);
			object.put("name", name);
			// operation_type is the constant 2 on every call; no field or setter changes it.
			object.put("operation_type", 2);
			object.put("introduction", introduction);
			object.put("notification", notification);
			// The int fields default to 0, so max_member and allow_praise are always present and
			// read 0 when never set.
			object.put("max_member", max_member);
			object.put("allow_praise", allow_praise);
		} catch (JSONException e) {
			// A JSONException is printed and swallowed, so the caller still gets the object with
			// the keys put before the failure.
			e.printStackTrace();
		}
		return object;
	}
	
	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getNotification() {
		return notification;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}

	public int getMax_member() {
		return max_member;
	}

	public void setMax_member(int max_member) {
		this.max_member = max_member;
	}

	public int getAllow_praise() {
		return allow_praise;
	}

	public void setAllow_praise(int allow_praise) {
		this.allow_praise = allow_praise;
	}
}
