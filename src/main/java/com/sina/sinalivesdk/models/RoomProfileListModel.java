/*
 * Holds a member count and a list of RoomProfileModel entries, and renders them as JSON through
 * toJsonStr. Each entry contributes only room_id, name, introduction and notification; other
 * RoomProfileModel values are left out.
 */
package com.sina.sinalivesdk.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间信息列表
 * 
 */
public class RoomProfileListModel {
	private int member_num;
	private ArrayList<RoomProfileModel> list;

	public int getMember_num() {
		return member_num;
	}

	public void setMember_num(int member_num) {
		this.member_num = member_num;
	}

	public ArrayList<RoomProfileModel> getList() {
		return list;
	}

	public void setList(ArrayList<RoomProfileModel> list) {
		this.list = list;
	}

	public String toJsonStr() {

		JSONObject jsonObject = new JSONObject();
		try {
			// member_num is always written, even when the list is null, and nothing ties it to the
			// list size.
			jsonObject.put("member_num", member_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A null list omits room_info_list, while an empty list writes room_info_list as [].
		if (list != null) {
			JSONArray jsonArray = new JSONArray();
			for (int index = 0; index < list.size(); index ++) {

				JSONObject tmpObject = new JSONObject();

				RoomProfileModel room_infoModel = list.get(index);
				// If one put fails, the remaining keys of that entry are skipped, but the partial
				// object is still appended.
				try {
					tmpObject.put("room_id", room_infoModel.getRoom_id());
					tmpObject.put("name", room_infoModel.getName());
					tmpObject.put("introduction", room_infoModel.getIntroduction());
					tmpObject.put("notification", room_infoModel.getNotification());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(tmpObject);
			}

			try {
				jsonObject.put("room_info_list", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonObject.toString();
	}
}
