/*
 * Holds one room's settings: praise, pay and share strings, comment and praise switches, an online
 * cap and a heartbeat interval. It is Serializable and has plain accessors with no validation. The
 * switches are ints, and no constants here say which values mean on or off.
 */
package com.sina.sinalivesdk.models;

/**
 * kk房间设置
 * 
 */
public class RoomSettingModel implements java.io.Serializable {

    /**
     * Fixed serial id. Changing it breaks reading back instances serialized with the old value.
     */
    private static final long serialVersionUID = 3208465917302457184L;

    private String praise_url;           // 赞网址
    private int    allow_comment;        // 是否允许评论
    private String pay_url;              // 打赏网址
    private String share_text;           // 分享文字
    private String share_link;           // 分享网址
    /**
     * max_onlines is only stored; nothing in this class enforces it.
     */
    private int    max_onlines;          // 房间最大在线人数
    private int    allow_praise;         // 点赞开关
	/**
	 * heartbeat_interval carries no unit here, and nothing in this class reads it.
	 */
	private int    heartbeat_interval;   // 心跳时间间隔

    public String getPraise_url() {
        return praise_url;
    }

    public void setPraise_url(String praise_url) {
        this.praise_url = praise_url;
    }

    public int getAllow_comment() {
        return allow_comment;
    }

    public void setAllow_comment(int allow_comment) {
        this.allow_comment = allow_comment;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public int getMax_onlines() {
        return max_onlines;
    }

    public void setMax_onlines(int max_onlines) {
        this.max_onlines = max_onlines;
    }

    public int getAllow_praise() {
        return allow_praise;
    }

    public void setAllow_praise(int allow_praise) {
        this.allow_praise = allow_praise;
    }

	public int getHeartbeat_interval() {
		return heartbeat_interval;
	}

	public void setHeartbeat_interval(int heartbeat_interval) {
		this.heartbeat_interval = heartbeat_interval;
	}

}
