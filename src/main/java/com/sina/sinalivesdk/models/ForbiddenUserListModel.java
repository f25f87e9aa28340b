/*
 * Carries a room id and the list of shut users for that room, and renders both as a JSON string
 * with toJsonStr. The JSON mirrors the two fields: room_id at the top level and members_shutted as
 * an array with one object per user, each built from five UserModel getters.
 */
package com.sina.sinalivesdk.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 禁言用户列表
 *
 */
public class ForbiddenUserListModel {
    private String room_id;                 // 房间号
    private ArrayList<UserModel> members_shutted;   // 被禁言用户列表

    public ForbiddenUserListModel() {

    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public ArrayList<UserModel> getMembers_shutted() {
        return members_shutted;
    }

    public void setMembers_shutted(ArrayList<UserModel> members_shutted) {
        this.members_shutted = members_shutted;
    }

    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null room_id yields no room_id key
            // rather than a JSON null.
            jsonObject.put("room_id", room_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 被禁言用户列表
        if (members_shutted != null) {
            // A null list leaves members_shutted out entirely, while an empty list produces an
            // empty array.
            JSONArray jsonArray = new JSONArray();
            for (int index = 0; index < members_shutted.size(); index++) {
                JSONObject tmpObject = new JSONObject();
                UserModel userModel = members_shutted.get(index);
                // All five puts share one try. If one fails, the remaining keys of that user are
                // skipped, but the partial object is still appended below.
                try {
                    tmpObject.put("uid", userModel.getUid());
                    tmpObject.put("nickname", userModel.getNickname());
                    tmpObject.put("avatar", userModel.getAvatar());
                    tmpObject.put("level", userModel.getLevel());
                    tmpObject.put("shutted_until", userModel.getShutted_until());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(tmpObject);
            }
            try {
                // The array is attached only after the loop, so every entry, partial or not, ends
                // up in it.
                jsonObject.put("members_shutted", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
}
