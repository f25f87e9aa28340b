/*
 * Key strings for a live response, its sender info and its message body, plus field numbers 0 to
 * 2.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$LiveResponse {
	final ProtoDefs outer;
	public ProtoDefs$LiveResponse(ProtoDefs parent){
		outer = parent;
	}
	
	
	/**
	 * NAME_STATUS maps to "action_status", not "status".
	 */
	public static final String NAME_STATUS = "action_status"; //动作
	public static final String NAME_ERROR_CODE = "error_code";    //返回状态码
	public static final String NAME_ERROR_MSG = "error_msg"; 
    public static final String NAME_ROOM_ID="room_id";       //直播间id号
    public static final String NAME_INTERACTIVE_TYPE = "interactive_type"; //互动类型
    public static final String NAME_SENDER_INFO = "sender_info";  // 用户信息
	
    public static final String NAME_UID = "uid"; //用户id
    public static final String NAME_AVATAR = "avatar";  //用户头像
    public static final String NAME_LEVEL = "level";
    public static final String NAME_NICKNAME = "nickname"; //用户昵称
    public static final String NAME_MSG_ID = "msg_id";
    public static final String NAME_MSG_BODY = "msg_body"; // msg_body信息体
    public static final String NAME_MSG_CONTENT = "msg_content";
    public static final String NAME_MSG_EXTENSION = "msg_extension";  //消息扩展字段
    public static final String NAME_CREATE_AT = "create_at"; //消息流创建的时间
	
	
	
	
	/**
	 * There are only three FIELD_ numbers against many key strings. FIELD_ERROR_CODE and
	 * FIELD_ERROR_MSG are 0 and 1, and FIELD_RESPONSE at 2 has no NAME_ constant of its own.
	 */
	public static final int FIELD_ERROR_CODE = 0;
    public static final int FIELD_ERROR_MSG = 1;
    public static final int FIELD_RESPONSE = 2;
}
