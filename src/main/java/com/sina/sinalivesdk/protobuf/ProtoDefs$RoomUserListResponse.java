/*
 * Field numbers for a room user list response and, restarting at 0, for a member entry.
 * FIELD_MEMBERS_ID, FIELD_MEMBERS_NAME and FIELD_MEMBERS_AVATAR share 0 to 2 with FIELD_CODE,
 * FIELD_ERROR_MSG and FIELD_ID.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$RoomUserListResponse {
	final ProtoDefs outer;
	public ProtoDefs$RoomUserListResponse(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_CODE = 0;
	public static final int FIELD_ERROR_MSG = 1;
	public static final int FIELD_ID = 2;
	public static final int FIELD_NEXT_COUSOR = 3;
	public static final int FIELD_MEMBERS = 4;
	
	public static final int FIELD_MEMBERS_ID = 0;
	public static final int FIELD_MEMBERS_NAME = 1;
	public static final int FIELD_MEMBERS_AVATAR = 2;
}
