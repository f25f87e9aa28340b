/*
 * Serializable user record. It serves as the current user handed to WBIMLiveClient.start and as
 * any sender, owner or member parsed by WBIMLiveJsonUtil.parseUser. Every field is a plain value
 * with a getter and setter, and none of them is checked.
 */
package com.sina.sinalivesdk.models;

import java.io.Serializable;

/**
 * 用户信息model
 */
public class UserModel implements Serializable {

    private static final long serialVersionUID = 7730196125467012391L;
    /**
     * WBIMLiveClient.start reads this for its log line and its auth provider. A parsed user
     * without a uid key gets 0.
     */
    private long   uid;
    private String nickname;
    private String avatar;
    private String user_system;     // 用户所属系统
    private int    level;
    private int    role;
    /**
     * join_time and shutted_until store the parsed numbers as longs, with no unit conversion.
     */
    private long   join_time;
    private long   shutted_until;   // 禁言截止时间
    private int    followers_count;
    /**
     * Filled from is_followed when that key is present, otherwise from isfollwed, and 0 when
     * neither is present.
     */
    private int    is_fllowed;      // 是否已关注
    /**
     * Like the other int fields, these flags are 0 whenever the parsed object lacked the key.
     */
    private int    is_vip;          // 是否是VIP
    private int    big_v;           // 是否是大V

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public String getUser_system() {
        return user_system;
    }

    public void setUser_system(String user_system) {
        this.user_system = user_system;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getJoin_time() {
        return join_time;
    }

    public void setJoin_time(long join_time) {
        this.join_time = join_time;
    }

    public long getShutted_until() {
        return shutted_until;
    }

    public void setShutted_until(long shutted_until) {
        this.shutted_until = shutted_until;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getIs_fllowed() {
        return is_fllowed;
    }

    public void setIs_fllowed(int is_fllowed) {
        this.is_fllowed = is_fllowed;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getBig_v() {
        return big_v;
    }

    public void setBig_v(int big_v) {
        this.big_v = big_v;
    }
}
