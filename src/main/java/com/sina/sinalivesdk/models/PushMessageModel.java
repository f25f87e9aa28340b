/*
 * Holds one pushed event for display: an optional MessageModel, room and owner profiles, praise
 * counters, live and enter-or-exit state, an admin user, shut and gift info, an ack flag, type
 * codes and rawData. toJsonStr flattens part of this into one JSON object: sender_info from the
 * message's sender, room_info with a nested setting, and then message and counter keys at the top
 * level. The other fields are stored but never written by toJsonStr: owner_info, admin_info,
 * praise_status, praise_num, praise_interval, shut_info, gift_info, sys_msg_type, needack and
 * rawData.
 */
package com.sina.sinalivesdk.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给用户展示的model
 * 
 */
public class PushMessageModel implements Serializable {

    /**
     * Fixed serial id. Altering it stops instances serialized with the old value from being read
     * back.
     */
    private static final long serialVersionUID = 4012217431245280896L;
    /**
     * msg may be null. toJsonStr then skips sender_info and every key taken from the message.
     */
    private MessageModel      msg;
    private UserModel         owner_info;
    private RoomProfileModel  room_info;
    private int               praises_count;
    private int               praise_status;
    private long              inc_praises;
    private int               live_status;
    private int               exit_or_enter_room; // 进入或离开房间
    private long              create_at;
    private UserModel         admin_info;
    private boolean           needack;    // 消息是否需要发送ack
    private int               msg_type; // 消息大类型

    /**
     * praise_num and praise_interval are separate from praises_count and inc_praises; only the
     * latter two reach the JSON.
     */
    private int             praise_num;
    private int             praise_interval;
    private ShutInfoModel   shut_info;

    private GiftModel       gift_info;
    private int             sys_msg_type;

    private String 		rawData;

    public MessageModel getMsg() {
        return msg;
    }

    public void setMsg(MessageModel msg) {
        this.msg = msg;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public RoomProfileModel getRoom_info() {
        return room_info;
    }

    public void setRoom_info(RoomProfileModel room_info) {
        this.room_info = room_info;
    }

    public int getPraises_count() {
        return praises_count;
    }

    public void setPraises_count(int praises_count) {
        this.praises_count = praises_count;
    }

    public long getInc_praises() {
        return inc_praises;
    }

    public void setInc_praises(long inc_praises) {
        this.inc_praises = inc_praises;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public UserModel getOwner_info() {
        return owner_info;
    }

    public void setOwner_info(UserModel owner_info) {
        this.owner_info = owner_info;
    }

    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();

        // 用户信息
        if (msg != null) {
            // When msg is set but has no sender, an empty sender_info object is still written, so
            // consumers see {} rather than a missing key.
            JSONObject userInfoObject = new JSONObject();
            try {
                if (msg.getSender() != null) {
                    userInfoObject.put("uid", msg.getSender().getUid());
                    userInfoObject.put("nickname", msg.getSender().getNickname());
                    userInfoObject.put("followers_count", msg.getSender().getFollowers_count());
                    userInfoObject.put("avatar", msg.getSender().getAvatar());
                    userInfoObject.put("level", msg.getSender().getLevel());
                    userInfoObject.put("role", msg.getSender().getRole());
                    userInfoObject.put("join_time", msg.getSender().getJoin_time());
                    userInfoObject.put("shutted_until", msg.getSender().getShutted_until());
                    // The follow flag goes under isfollwed here, while JoinRoomModel writes it
                    // under is_followed.
                    userInfoObject.put("isfollwed", msg.getSender().getIs_fllowed());
                    userInfoObject.put("is_vip", msg.getSender().getIs_vip()); // 是否是VIP
                    userInfoObject.put("big_v", msg.getSender().getBig_v()); // 是否是大V
                }
                // Put after the user keys, so a JSONException among them drops the whole
                // sender_info key.
                jsonObject.put("sender_info", userInfoObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // ROOM信息
        if (room_info != null) {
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

                // Only allow_comment from the room setting is copied into the nested setting
                // object.
                JSONObject settingObject = new JSONObject();
                settingObject.put("allow_comment", room_info.getSetting().getAllow_comment());
                roomInfoObject.put("setting", settingObject);
                // room_info is attached last in its try, so any failure above it leaves the key
                // out entirely.
                jsonObject.put("room_info", roomInfoObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 内容信息
        try {
            // room_id comes from msg, not room_info, so it is absent when msg is null even if
            // room_info is set. These keys share one try, so a failure partway keeps the earlier
            // keys and skips every later one.
            if (msg != null) {
                jsonObject.put("room_id", msg.getRoomId());
            }
            // msg_type and the counters below are written whatever msg is. For example, with msg
            // and room_info both null, the result holds only msg_type, praises_count, inc_praises,
            // live_status, exit_or_enter_room and create_at.
            jsonObject.put("msg_type", msg_type);
            if (msg != null) {
                jsonObject.put("mid", msg.getMid());
                jsonObject.put("content", msg.getContent());
                // The message's msg_extension is written under the shorter key extension.
                jsonObject.put("extension", msg.getMsg_extension());
                jsonObject.put("msg_behavior", msg.getMsg_behavior());
            }
            jsonObject.put("praises_count", praises_count);
            jsonObject.put("inc_praises", inc_praises);
            jsonObject.put("live_status", live_status);
            jsonObject.put("exit_or_enter_room", exit_or_enter_room);
            // create_at is this model's own field, not the message's localTime.
            jsonObject.put("create_at", create_at);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public int getExit_or_enter_room() {
        return exit_or_enter_room;
    }

    public void setExit_or_enter_room(int exit_or_enter_room) {
        this.exit_or_enter_room = exit_or_enter_room;
    }

    public boolean isNeedack() {
        return needack;
    }

    public void setNeedack(boolean needack) {
        this.needack = needack;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public UserModel getAdmin_info() {
        return admin_info;
    }

    public void setAdmin_info(UserModel admin_info) {
        this.admin_info = admin_info;
    }

    public ShutInfoModel getShut_info() {
        return shut_info;
    }

    public void setShut_info(ShutInfoModel shut_info) {
        this.shut_info = shut_info;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getRawData() {
        return rawData;
    }

    public int getPraise_interval() {
        return praise_interval;
    }

    public void setPraise_interval(int praise_interval) {
        this.praise_interval = praise_interval;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public GiftModel getGift_info() {
        return gift_info;
    }

    public void setGift_info(GiftModel gift_info) {
        this.gift_info = gift_info;
    }

    public int getSys_msg_type() {
        return sys_msg_type;
    }

    public void setSys_msg_type(int sys_msg_type) {
        this.sys_msg_type = sys_msg_type;
    }

    public int getPraise_status() {
        return praise_status;
    }

    public void setPraise_status(int praise_status) {
        this.praise_status = praise_status;
    }
}
