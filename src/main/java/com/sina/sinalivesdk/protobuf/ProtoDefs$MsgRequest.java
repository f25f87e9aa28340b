/*
 * Message request constants: MSG_FLAG_ bits, MSG_TYPE_ and MSG_CLASS_ codes, two sets of FIELD_
 * numbers, and key strings. The plain FIELD_ set and the FIELD_CHATROOM_ set both start at 0, so
 * they overlap. NAME_ strings pair with the plain set by suffix, except NAME_CURR_PLAY, which
 * matches FIELD_CHATROOM_CURR_PLAY. Every constant is static, and outer only keeps the ProtoDefs
 * given to the constructor.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$MsgRequest {
	final ProtoDefs outer;
	public ProtoDefs$MsgRequest(ProtoDefs parent){
		outer = parent;
	}

	/**
	 * Each MSG_FLAG_ is a different single bit from 1 to 128, so flags combine with | and are
	 * tested with &. For example, MSG_FLAG_IS_READ | MSG_FLAG_OFFLINE is 17, and 17 &
	 * MSG_FLAG_FORWARD is 0. As ints they can reach 128, which no positive byte holds, unlike the
	 * byte FLAG_ values of ProtoDefs$Header.
	 */
	public static final int MSG_FLAG_IS_READ = 1;
	public static final int MSG_FLAG_FORWARD = 2; // for portal
	public static final int MSG_FLAG_RESEND = 4; // encrypted resend
													// message
	public static final int MSG_FLAG_STRANGER = 8; // server assigned
													// by server,
													// useless for
													// client
	public static final int MSG_FLAG_OFFLINE = 16; // offline
													// delievered
													// by server,
													// useless for
													// client
	public static final int MSG_FLAG_ORIGIN_PIC = 32; // original
														// image also
														// sent,
														// useless for
														// server
	public static final int MSG_FLAG_OFFSET = 64; // send as in
													// encrypted
													// session
	public static final int MSG_FLAG_NO_NOTIFY = 128;

	/**
	 * MSG_TYPE_ codes 0 to 3 and 5 sit low, with no code 4, and the rest start at 128.
	 * MSG_TYPE_CARD (129) equals TYPE_CARD (0x81) in ProtoDefs$CardResponse. MSG_TYPE_TEXT is 0,
	 * so an int left at its default reads as text.
	 */
	public static final int MSG_TYPE_TEXT = 0;
	public static final int MSG_TYPE_IMAGE = 1;
	public static final int MSG_TYPE_AUDIO = 2;
	public static final int MSG_TYPE_LOCATION = 3;
	public static final int MSG_TYPE_REWARD = 5;
	public static final int MSG_TYPE_FILE = 128;
	public static final int MSG_TYPE_CARD = 129;
	public static final int MSG_TYPE_NOTICE = 130;
	public static final int MSG_TYPE_PRIVATE_NOTICE = 131;

	/**
	 * MSG_CLASS_ codes are 0, 1, 2 and 8; no code here holds 3 to 7.
	 */
	public static final int MSG_CLASS_P2P = 0;
	public static final int MSG_CLASS_MUC = 1;
	public static final int MSG_CLASS_GROUP = 2;
	public static final int MSG_CLASS_DM = 8;

	/**
	 * Plain FIELD_ numbers run 0 to 26, with 18 and 25 left out.
	 */
	public static final int FIELD_ID = 0;
	public static final int FIELD_LOCAL_ID = 1;
	public static final int FIELD_FROM = 2;
	public static final int FIELD_TO = 3;
	public static final int FIELD_CLASS = 4;
	public static final int FIELD_TYPE = 5;
	public static final int FIELD_CONTENT = 6;
	public static final int FIELD_FLAGS = 7;
	public static final int FIELD_LATITUDE = 8;
	public static final int FIELD_LONGITUDE = 9;
	public static final int FIELD_UUID = 10;
	public static final int FIELD_DATA_INFO = 11;
	public static final int FIELD_URL_OBJECT = 12;
	public static final int FIELD_SUBSCRIPTION_FLAG = 13;
	public static final int FIELD_BURN_TIME = 14;
	public static final int FIELD_MSG_STATUS = 15;
	public static final int FIELD_PRIVATE_MSG_STATUS = 16;
	public static final int FIELD_SUBTYPE = 17;
	public static final int FIELD_ICON = 19;
	public static final int FIELD_CONTENT_TEMPLATE = 20;
	public static final int FIELD_CONTENT_DATA = 21;
	public static final int FIELD_MSG_TYPE = 22;
	public static final int FIELD_PUSH_CONTENT = 23;
	public static final int FIELD_PRESENTATION_STYLE = 24;
	public static final int FIELD_EXTRA = 26;

	// chatroom msg field
	public static final int FIELD_CHATROOM_ID = 0;
	/**
	 * FIELD_CHATROOM_FROM is 1, the same as FIELD_LOCAL_ID, and FIELD_CHATROOM_CONTENT is 4, the
	 * same as FIELD_CLASS. Both sets are plain int, so nothing at compile time tells them apart.
	 */
	public static final int FIELD_CHATROOM_FROM = 1;
	public static final int FIELD_CHATROOM_TO = 2;
	public static final int FIELD_CHATROOM_TYPE = 3;
	public static final int FIELD_CHATROOM_CONTENT = 4;
	public static final int FIELD_CHATROOM_LATITUDE = 5;
	public static final int FIELD_CHATROOM_LONGITUDE = 6;
	public static final int FIELD_CHATROOM_CURR_PLAY = 7;
	public static final int FIELD_CHATROOM_ADDITIONAL_DESC = 8;
	public static final int FIELD_CHATROOM_USER = 9;

	public static final String NAME_ID = "id";
	public static final String NAME_LOCAL_ID = "local_id";
	public static final String NAME_FROM = "from";
	public static final String NAME_TO = "to";
	public static final String NAME_CLASS = "class";
	public static final String NAME_TYPE = "type";
	public static final String NAME_CONTENT = "content";
	public static final String NAME_FLAGS = "flags";
	public static final String NAME_LATITUDE = "latitude";
	public static final String NAME_LONGITUDE = "longitude";
	public static final String NAME_UUID = "uuid";
	public static final String NAME_DATA_INFO = "data_info";
	public static final String NAME_BURN_TIME = "burn_time";
	public static final String NAME_MSG_STATUS = "msg_status";
	/**
	 * NAME_IS_PRIVATE maps to "isprivate", with no underscore.
	 */
	public static final String NAME_IS_PRIVATE = "isprivate";
	public static final String NAME_CURR_PLAY = "curr_play";
	public static final String NAME_SUBTYPE = "subtype";
	public static final String NAME_ICON = "icon";
	public static final String NAME_CONTENT_TEMPLATE = "content_template";
	public static final String NAME_CONTENT_DATA = "content_data";
	public static final String NAME_MSG_TYPE = "msg_type";
	public static final String NAME_PUSH_CONTENT = "push_content";
	public static final String NAME_PRESENTATION_STYLE = "presentation_style";
}
