/*
 * Protocol numbers for the package: TYPE_ codes for each message family, PROTO_ codes within each
 * family, interactive types for live rooms, and VoIP record kinds. Each ProtoDefs$ class takes a
 * ProtoDefs in its constructor and keeps it in outer, but every constant here and there is static,
 * so no instance is needed to read them. Each is a compile-time constant, so Java copies its value
 * into any class that uses it, and a changed value reaches callers only when they are recompiled.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs {
	/**
	 * TYPE_ codes run 0 to 9 without gaps. TYPE_VOIP (7) is declared after TYPE_CHATROOM (8), so
	 * the listing order is not the numeric order.
	 */
	public static final int TYPE_ACCOUNT = 0;
	public static final int TYPE_POLL = 1;
	public static final int TYPE_MSG = 2;
	public static final int TYPE_PRESENCE = 3;
	public static final int TYPE_CAPTCHA = 4;
	public static final int TYPE_USER = 5;
	public static final int TYPE_GROUP = 6;
	public static final int TYPE_CHATROOM = 8;
	public static final int TYPE_VOIP = 7;
	public static final int TYPE_SDK_LIVE = 9;
	
	/**
	 * PROTO_SDK_LIVE_ codes 0 to 5 reuse the same small numbers as the other PROTO_ families; for
	 * example, PROTO_ACCOUNT_LOGIN and PROTO_POLL_HEART_BEAT are also 0. A PROTO_ value alone
	 * therefore does not tell which family it belongs to.
	 */
	public static final int PROTO_SDK_LIVE_DISPATCH = 0;
	public static final int PROTO_SDK_LIVE_HEARTBEAT = 1;
	public static final int PROTO_SDK_LIVE_SOCKET = 2;
	public static final int PROTO_SDK_LIVE_CHATROOM = 3;
	public static final int PROTO_SDK_LIVE_USER = 4;
	public static final int PROTO_SDK_LIVE_PUSH = 5;
	
	/**
	 * Interactive types start at 1, so 0 matches none of them.
	 */
	public static final int SEND_MESSAGE_INTERACTIVE_TYPE = 1;
	public static final int LIKE_INTERACTIVE_TYPE = 2;
	public static final int SEND_AWARD_INTERACTIVE_TYPE = 3;
	public static final int FOCUS_INTERACTIVE_TYPE = 4;
	public static final int FOBIDEN_INTERACTIVE_TYPE = 5;

	/**
	 * PROTO_RESPONSE is the single bit 0x40 (64). PROTO_GEN_RESPONSE, 0x3f (63), has all six lower
	 * bits set. Every other PROTO_ value here lies between 0 and 0x2a (42), inside those six bits,
	 * so none of them has the 0x40 bit set.
	 */
	public static final int PROTO_RESPONSE = 0x40;
	public static final int PROTO_GEN_RESPONSE = 0x3f;

	public static final int PROTO_ACCOUNT_LOGIN = 0;
	public static final int PROTO_ACCOUNT_LOGOUT = 1;

	public static final int PROTO_POLL_HEART_BEAT = 0;
	public static final int PROTO_POLL_BIND = 1;
	public static final int PROTO_POLL_ACK = 2;
	public static final int PROTO_POLL_REPAIR = 3;
	public static final int PROTO_POLL_PIPELINE = 4;

	public static final int PROTO_MSG_MSG = 0;
	public static final int PROTO_MSG_P2P_STATUS_NOTIFY = 1;
	public static final int PROTO_MSG_DELETE_MSG = 2;
	public static final int PROTO_MSG_UNREAD_COUNT = 3;
	public static final int PROTO_MSG_CANCEL = 4;
	public static final int PROTO_MSG_CARD = 5;
	public static final int PROTO_MSG_BURN_TIME_SET = 9;
	public static final int PROTO_MSG_PRIVATE_P2P_NOTIFY_MSG = 10;
	public static final int PROTO_MSG_EVENT = 11;

	public static final int PROTO_PRESENCE_ACTIVE = 0;
	public static final int PROTO_PRESENCE_MESSAGE = 1;

	public static final int PROTO_CAPTCHA_REFRESH = 0;
	public static final int PROTO_CAPTCHA_CANCEL = 1;

	/**
	 * User PROTO_ codes start at 0x20 (32) rather than 0, like the group codes from
	 * PROTO_GROUP_PROFILE on.
	 */
	public static final int PROTO_USER_CONVERSATIONS = 0x20;
	public static final int PROTO_USER_RECENT_CONTACTS = 0x21;
	public static final int PROTO_USER_CONTACT_LIST = 0x22;
	public static final int PROTO_USER_MESSAGES = 0x23;
	public static final int PROTO_USER_BATCH = 0x24;
	public static final int PROTO_USER_SUBSCRIBES_USERLIST = 0x25;
	public static final int PROTO_USER_EVENT = 0x26;
	public static final int PROTO_USER_SET_TOP = 0x27;

	/**
	 * Group codes run 0 to 19, jump to 27, then continue from 0x20 (32) to 0x26 (38), and end at
	 * 0x29 and 0x2a (41 and 42).
	 */
	public static final int PROTO_GROUP_MSG = 0;
	public static final int PROTO_GROUP_CREATE = 1;
	public static final int PROTO_GROUP_JOIN = 2;
	public static final int PROTO_GROUP_EXIT = 3;
	public static final int PROTO_GROUP_KICK = 4;
	public static final int PROTO_GROUP_NAME = 5;
	public static final int PROTO_GROUP_PUSH = 6;
	public static final int PROTO_GROUP_SAVE = 7;
	public static final int PROTO_GROUP_STATUS_NOTIFY = 8;
	public static final int PROTO_GROUP_DELETE_MSG = 9;
	public static final int PROTO_GROUP_UNREAD_COUNT = 10;
	public static final int PROTO_GROUP_CARD = 11;
	public static final int PROTO_GROUP_CANCEL = 12;
	public static final int PROTO_GROUP_APPROVE = 13;
	public static final int PROTO_GROUP_DELETE_NOTICE = 14;
	public static final int PROTO_GROUP_UNREAD_NOTICE = 15;
	public static final int PROTO_GROUP_PROFILE_CHANGE = 16;
	public static final int PROTO_GROUP_AFFILIATION = 17;
	public static final int PROTO_GROUP_NOTICE = 18;
	public static final int PROTO_GROUP_TEMPLATE = 19;
	public static final int PROTO_GROUP_APPLY = 27;
	public static final int PROTO_GROUP_PROFILE = 0x20;
	public static final int PROTO_GROUP_MEMBERS = 0x21;
	public static final int PROTO_GROUP_MESSAGES = 0x22;
	public static final int PROTO_GROUP_JOINED = 0x23;
	public static final int PROTO_GROUP_USER_SETTINGS = 0x24;
	public static final int PROTO_GROUP_STATUS = 0x25;
	public static final int PROTO_GROUP_NET_NOTICE = 0x26;
	public static final int PROTO_GROUP_PUBLIC_MSG = 0x29;
	public static final int PROTO_GROUP_CLOSE_PUBLIC_MSG = 0x2a;
	
	/**
	 * Chat room codes start at 1, and no code here holds 6, 10, 13 or 15.
	 */
	public static final int PROTO_CHATROOM_MSG = 1;
	public static final int PROTO_CHATROOM_JOIN = 2;
	public static final int PROTO_CHATROOM_EXIT = 3;
	public static final int PROTO_CHATROOM_CLICK = 4;
	public static final int PROTO_CHATROOM_SYNC = 5;
	public static final int PROTO_CHATROOM_PLAYINFO = 7;
	public static final int PROTO_CHATROOM_USERLIST = 8;
	public static final int PROTO_CHATROOM_HEART_BEAT = 9;
	public static final int PROTO_CHATROOM_PROFILE = 11;
	public static final int PROTO_CHATROOM_MEMBERS = 12;
	public static final int PROTO_CHATROOM_NOTICE = 14;
	public static final int PROTO_CHATROOM_PLAY_NOTIFY = 16;
	public static final int PROTO_CHATROOM_SETTING = 17;
	public static final int PROTO_CHATROOM_REWARD = 18;
	
	/**
	 * VoIP PROTO_ codes start at 1, while the VOIP_ record kinds below start at 0.
	 */
	public static final int PROTO_VOIP_UPDATE_RECORD = 1;
	public static final int PROTO_VOIP_CLEAR_MISS_CALL = 2;
	public static final int PROTO_VOIP_DEL_RECORD = 3;
	public static final int PROTO_VOIP_CALL_RECORD_LIST = 4;
	
	public static final int VOIP_NEW_CALL_RECORD = 0;
	public static final int VOIP_NEW_DEL_RECORD = 1;
	public static final int VOIP_NEW_MISS_RECORD = 2;
}
