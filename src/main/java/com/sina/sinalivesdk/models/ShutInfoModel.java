/*
 * Serializable holder for one mute notice, with the muted users and a duration.
 * WBIMLiveJsonUtil.parseSendMessage builds it from a shut_info object.
 */
package com.sina.sinalivesdk.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 禁言信息, 与ForBidMsgRequest发出的members、shut_time对应
 */
public class ShutInfoModel implements Serializable {

    private static final long serialVersionUID = 5048379124160523571L;
    /**
     * Null when shut_info had no members array, and it may hold null entries for non-object items.
     */
    private ArrayList<UserModel> members;   // 被禁言用户列表
    private int shut_time;                  // 禁言时间

    public ArrayList<UserModel> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<UserModel> members) {
        this.members = members;
    }

    public int getShut_time() {
        return shut_time;
    }

    public void setShut_time(int shut_time) {
        this.shut_time = shut_time;
    }
}
