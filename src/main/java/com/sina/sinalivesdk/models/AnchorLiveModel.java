/*
 * Carries one live entry: a room id, the owner as a UserModel, cover and live URLs, three long
 * counters, a status code and a creation time kept as a String. Every member is a plain getter or
 * setter with no validation, so each value comes back exactly as it was set. Unset numbers read as
 * 0 and unset references as null.
 */
package com.sina.sinalivesdk.models;

/**
 * 主播最新直播model
 */
public class AnchorLiveModel {
    private String room_id;
    private UserModel owner_info;
    private String cover_url;
    /**
     * The getter and setter keep the msg_mum spelling, so renaming the field alone would leave
     * them out of step.
     */
    private long msg_mum;
    private long praise_num;
    private long total_time;
    private String live_url;
    /**
     * status is a bare int, and this class defines no codes for it.
     */
    private int status;
    /**
     * create_time is a String, unlike the long counters, so no parsing or format check happens
     * here.
     */
    private String create_time;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public UserModel getOwner_info() {
        return owner_info;
    }

    public void setOwner_info(UserModel owner_info) {
        this.owner_info = owner_info;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public long getMsg_mum() {
        return msg_mum;
    }

    public void setMsg_mum(long msg_mum) {
        this.msg_mum = msg_mum;
    }

    public long getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(long praise_num) {
        this.praise_num = praise_num;
    }

    public long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
