/*
 * Represents one chat message: ids, direction, local time, type and state codes, lat and lon,
 * text, sender, gift, extension, room, behaviour, offset, extra data and a content style. It is
 * Serializable and is nested in PushMessageModel. PushMessageModel.toJsonStr reads mid, content,
 * msg_extension, msg_behavior, roomId and sender from it. All members are plain accessors with no
 * checks.
 */
package com.sina.sinalivesdk.models;

import java.io.Serializable;

/**
 * 消息结构体
 * 
 */
public class MessageModel implements Serializable {

    /**
     * Fixed version id. Changing it breaks deserializing instances saved with the old value.
     */
    private static final long serialVersionUID = 9987656L;
    /**
     * TYPE_NORMAL and TYPE_DANMU are constants only; nothing in this class compares a field
     * against them.
     */
    public static final int TYPE_NORMAL = 0;    // 普通消息
    public static final int TYPE_DANMU  = 1;    // 弹幕消息
    /**
     * id is an int kept apart from the long mid, and each setter updates only its own field.
     */
    private int     id;
    private long    mid;            // 消息 ID
    private boolean outgoing;       // true: 发送到服务器, false: 服务器到客户端
    private long    localTime;      // 消息时间
    private int     mimeType;
    private int     state;
    /**
     * lat and lon are Strings and are never parsed here.
     */
    private String  lat;
    private String  lon;
    private String  content;
    /**
     * sender_id and sender are set independently, so nothing keeps sender_id equal to the uid held
     * inside sender.
     */
    private long    sender_id;      // 发送者uid
    private UserModel sender;
    private GiftModel gift;
    private String  msg_extension;
    private String  roomId;
    private int     msg_behavior;
    private long    offset;
    private String extraData; // 消息额外数据

    //该消息内容的CSS
    private ContentCssModel content_css;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSender_id() {
        return sender_id;
    }

    public void setSender_id(long sender_id) {
        this.sender_id = sender_id;
    }

    public UserModel getSender() {
        return sender;
    }

    public void setSender(UserModel sender) {
        this.sender = sender;
    }

    public String getMsg_extension() {
        return msg_extension;
    }

    public void setMsg_extension(String msg_extension) {
        this.msg_extension = msg_extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public GiftModel getGift() {
        return gift;
    }

    public void setGift(GiftModel gift) {
        this.gift = gift;
    }

    public int getMsg_behavior() {
        return msg_behavior;
    }

    public void setMsg_behavior(int msg_behavior) {
        this.msg_behavior = msg_behavior;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * The setter replaces extraData outright with the given value; it does not merge it with any
     * earlier value.
     */
    public void setExtraData(String data) {
        extraData = data;
    }

    public String getExtraData() {
        return extraData;
    }

    public ContentCssModel getContent_css() {
        return content_css;
    }

    public void setContent_css(ContentCssModel content_css) {
        this.content_css = content_css;
    }
}
