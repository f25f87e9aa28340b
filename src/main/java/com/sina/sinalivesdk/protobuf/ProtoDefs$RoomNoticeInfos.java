/*
 * Three sets of field numbers, each restarting at 0: FIELD_, FIELD_NOTICE_ and
 * FIELD_NOTICE_USERS_. FIELD_NOTICE is 2 in the first set while FIELD_NOTICE_TYPE is 0, so only
 * the prefix separates them.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$RoomNoticeInfos {
	final ProtoDefs outer;
	public ProtoDefs$RoomNoticeInfos(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_ID = 0;
	public static final int FIELD_ERROR_MSG = 1;
	public static final int FIELD_NOTICE = 2;
	
	public static final int FIELD_NOTICE_TYPE = 0;
	public static final int FIELD_NOTICE_USERS = 1;
	public static final int FIELD_NOTICE_VALUE = 2;
	public static final int FIELD_NOTICE_TIME = 3;
	
	public static final int FIELD_NOTICE_USERS_ID = 0;
	public static final int FIELD_NOTICE_USERS_NAME = 1;
	public static final int FIELD_NOTICE_USERS_AVATAR = 2;
}
