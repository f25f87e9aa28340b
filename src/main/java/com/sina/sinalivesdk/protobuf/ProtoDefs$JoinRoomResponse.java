/*
 * Field numbers for a join room response: 0 to 15 for the response, and a second set, restarting
 * at 0, for a status entry.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$JoinRoomResponse {
	final ProtoDefs outer;
	public ProtoDefs$JoinRoomResponse(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_CODE = 0;
	public static final int FIELD_ID = 1;
	public static final int FIELD_ERROR_MSG = 2;
	public static final int FIELD_PROFILE = 3;
	public static final int FIELD_STATUS = 4;
	public static final int FIELD_MEMBERS = 5;
	public static final int FIELD_STAR_MEMBERS = 6;
	public static final int FIELD_BROADCAST_HISTORY = 7;
	public static final int FIELD_SHARE_TEMPLATE = 8;
	public static final int FIELD_SHARE_URL = 9;
	public static final int FIELD_ROOM_TYPE = 10;
	public static final int FIELD_OWNER_INFO = 11;
	public static final int FIELD_OBJECT_INFO = 12;
	public static final int FIELD_SETTING = 13;
	public static final int FIELD_SERVER_TIME = 14;
	public static final int FIELD_PAY_URL = 15;
	
	/**
	 * FIELD_STATUS_MEMBERS_COUNT and FIELD_STATUS_STARS reuse 0 and 1, the same values as
	 * FIELD_CODE and FIELD_ID, so a number alone does not tell the two sets apart.
	 */
	public static final int FIELD_STATUS_MEMBERS_COUNT = 0;
	public static final int FIELD_STATUS_STARS = 1;
}
