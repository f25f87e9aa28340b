/*
 * Carries one user's uid, user_system, type, nickname and avatar for an admin operation:
 * getRequestObject puts these five fields into the body, and BaseUserRequest.getRequestJson adds
 * the room fields, requester_info and operation type 8.
 */
package com.sina.sinalivesdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交管理员请求
 */
public class AdminRequest extends BaseUserRequest {

	private static final long serialVersionUID = -6506158620789609098L;
	private long uid;		//用户uid
	private String user_system;  //用户所属系统
	private int type;		//类型
	private String nickname;//用户昵称
	private String avatar;//用户头像
	

	@Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
		try {
			// Unset fields go in as they stand: uid and type as 0, while a null string is dropped
			// by JSONObject.put, so that key is left out of the body.
			json.put("uid", uid);
			json.put("user_system", user_system);
			json.put("type", type);
			json.put("nickname", nickname);
			json.put("avatar", avatar);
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


	public String getUser_system() {
		return user_system;
	}


	public void setUser_system(String user_system) {
		this.user_system = user_system;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	public String getNickname() {
		return nickname;
	}


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


	public String getAvatar() {
		return avatar;
	}


	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}


	@Override
	public int getOperationType() {
		return 8;
	}
}
