/*
 * Serializable holder for one room's profile and its setting. WBIMLiveJsonUtil.parseRoom fills it,
 * reads each field from the key of the same name, and always attaches a setting.
 */
package com.sina.sinalivesdk.models;

import java.io.Serializable;

/**
 * kk房间信息
 */
public class RoomProfileModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized rooms readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -6403871520934417762L;
    private String room_id;
    private String name;
    private String introduction;
    private String notification;
    private String pic_url;
    private int    type;
    private int    status;
    /**
     * update_time and created_at hold the numbers exactly as parsed, as longs, with no unit
     * conversion.
     */
    private long   update_time;
    private long   created_at;
    /**
     * Serializing a room also serializes this setting, so RoomSettingModel must be Serializable
     * too. parseRoom never leaves it null; only a direct setSetting(null) does.
     */
    private RoomSettingModel setting;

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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public RoomSettingModel getSetting() {
        return setting;
    }

    public void setSetting(RoomSettingModel setting) {
        this.setting = setting;
    }
}
