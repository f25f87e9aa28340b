/*
 * Holds the result of joining a room: room and user profiles, a role, shut state and rawData.
 * toJsonStr builds a JSON string from room_info and user_info only, so role, is_shutted,
 * shutted_until and rawData never appear in it. Each section is added only when its model is
 * non-null, so an object with neither yields an empty JSON object.
 */
package com.sina.sinalivesdk.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入kk房间返回的model
 * 
 */
public class JoinRoomModel {
    private RoomProfileModel room_info;
    private UserModel user_info;
    private int role;
	private int is_shutted;
	private int shutted_until;
    /**
     * rawData is stored and returned untouched; no method in this class fills or reads it.
     */
    private String rawData;

	public RoomProfileModel getRoom_info() {
		return room_info;
	}

	public void setRoom_info(RoomProfileModel room_info) {
		this.room_info = room_info;
	}

	public UserModel getUser_info() {
		return user_info;
	}

	public void setUser_info(UserModel user_info) {
		this.user_info = user_info;
	}

	public String toJsonStr() {

		JSONObject jsonObject = new JSONObject();

		// ROOM信息
		if (room_info != null) {
			// room_info is put into the result only after all nine keys succeed. A JSONException
			// therefore leaves the room_info key out rather than half-filled.
			JSONObject roomInfoObject = new JSONObject();
			try {
				roomInfoObject.put("room_id", room_info.getRoom_id());
				roomInfoObject.put("name", room_info.getName());
				roomInfoObject.put("introduction", room_info.getIntroduction());
				roomInfoObject.put("notification", room_info.getNotification());
				roomInfoObject.put("pic_url", room_info.getPic_url());
				roomInfoObject.put("type", room_info.getType());
				roomInfoObject.put("status", room_info.getStatus());
				roomInfoObject.put("update_time", room_info.getUpdate_time());
				roomInfoObject.put("created_at", room_info.getCreated_at());
				jsonObject.put("room_info", roomInfoObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// USER用户信息
		if (user_info != null) {
			// User data is written under the key owner_info, not user_info, so consumers of this
			// string must read owner_info.
			JSONObject ownerInfoObject = new JSONObject();
			try {
				ownerInfoObject.put("uid", user_info.getUid());
				ownerInfoObject.put("nickname", user_info.getNickname());
				ownerInfoObject.put("followers_count", user_info.getFollowers_count());
				ownerInfoObject.put("avatar", user_info.getAvatar());
				ownerInfoObject.put("level", user_info.getLevel());
				// This role comes from user_info, not from the role field of this model, which
				// toJsonStr never writes.
				ownerInfoObject.put("role", user_info.getRole());
				ownerInfoObject.put("join_time", user_info.getJoin_time());
				ownerInfoObject.put("shutted_until", user_info.getShutted_until());
                // The key here is is_followed. PushMessageModel.toJsonStr writes the same getter's
                // value under isfollwed, so the two strings use different keys for the same flag.
                ownerInfoObject.put("is_followed", user_info.getIs_fllowed());
                ownerInfoObject.put("is_vip", user_info.getIs_vip());// 是否是VIP
                ownerInfoObject.put("big_v", user_info.getBig_v()); // 是否是大V
                // Attached last in its try, so a failure on any user key drops the whole
                // owner_info key.
                jsonObject.put("owner_info", ownerInfoObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonObject.toString();
	}

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIs_shutted() {
        return is_shutted;
    }

    public void setIs_shutted(int is_shutted) {
        this.is_shutted = is_shutted;
    }

    public int getShutted_until() {
        return shutted_until;
    }

    public void setShutted_until(int shutted_until) {
        this.shutted_until = shutted_until;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getRawData() {
        return rawData;
    }
}
