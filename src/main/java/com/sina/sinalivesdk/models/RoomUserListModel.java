/*
 * Holds an online member count and a list of UserModel entries, and renders them as JSON through
 * toJsonStr. The output has member_num at the top level and members as an array, one object per
 * user with six fields.
 */
package com.sina.sinalivesdk.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前房间用户列表
 * 
 */
public class RoomUserListModel {
	private int member_num; // 当前在线用户
	private ArrayList<UserModel> userlist; // 用户信息列表

	public RoomUserListModel() {

	}

	public int getMember_num() {
		return member_num;
	}

	public void setMember_num(int member_num) {
		this.member_num = member_num;
	}

	public ArrayList<UserModel> getUserlist() {
		return userlist;
	}

	public void setUserlist(ArrayList<UserModel> userlist) {
		this.userlist = userlist;
	}

	public String toJsonStr() {
		JSONObject jsonObject = new JSONObject();
		try {
			// member_num is always written and need not equal the list size, since the two are set
			// independently.
			jsonObject.put("member_num", member_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A null userlist omits members, while an empty one writes members as [].
		if (userlist != null) {
			JSONArray jsonArray = new JSONArray();
			for (int index = 0; index < userlist.size(); index++) {

				JSONObject tmpObject = new JSONObject();

				UserModel userModel = userlist.get(index);
				// The six puts share one try, so a failure skips the rest of that user's keys
				// while the partial object is still appended.
				try {
					tmpObject.put("uid", userModel.getUid());
					tmpObject.put("nickname", userModel.getNickname());
					tmpObject.put("avatar", userModel.getAvatar());
					tmpObject.put("level", userModel.getLevel());
					tmpObject.put("join_time", userModel.getJoin_time());
					tmpObject.put("role", userModel.getRole());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(tmpObject);
			}

			try {
				jsonObject.put("members", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonObject.toString();
	}

}
