/*
 * Builds a mute request for a list of users: each UserModel becomes an object with uid,
 * user_system, nickname and avatar in a members array, sent with shut_time.
 * BaseUserRequest.getRequestJson adds the room fields and operation type 4.
 */
package com.sina.sinalivesdk.request;

import com.sina.sinalivesdk.models.UserModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForBidMsgRequest extends BaseUserRequest {

    private static final long serialVersionUID = -4856531491419950853L;
	private UserModel[] members; //用户列表
	private int shut_time;//禁言时间

	@Override
	public JSONObject getRequestObject() {
		JSONObject json = new JSONObject();
		try {
			JSONArray jsonArr = new JSONArray();  //用户列表array
			// Members must be set first; the loop has no null check, and because the catch takes
			// any Exception, a null array returns a body with neither members nor shut_time.
			for(int i=0; i<members.length; i++){
				JSONObject jsonUser = new JSONObject();  
				jsonUser.put("uid", members[i].getUid() );
				jsonUser.put("user_system", members[i].getUser_system());
				jsonUser.put("nickname", members[i].getNickname());
				jsonUser.put("avatar", members[i].getAvatar());
				jsonArr.put(i, jsonUser);
			}
			json.put("members", jsonArr);
			
			json.put("shut_time", shut_time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setMembers(UserModel[] members) {
		this.members = members;
	}

	public void setShut_time(int shut_time) {
		this.shut_time = shut_time;
	}
	
	@Override
	public int getOperationType() {
		return 4;
	}
}
