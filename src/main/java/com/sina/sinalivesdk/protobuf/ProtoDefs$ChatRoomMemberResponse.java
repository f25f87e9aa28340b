/*
 * Field numbers for a chat room member response. The FIELD_MEMBER_ set restarts at 0, so both sets
 * use 0 to 2, and only the prefix tells them apart.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$ChatRoomMemberResponse {
	final ProtoDefs outer;
	public ProtoDefs$ChatRoomMemberResponse(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_ID = 0;
	public static final int FIELD_COUNT  = 1;
	public static final int FIELD_MEMBERS  = 2;
	
	public static final int FIELD_MEMBER_UID  = 0;
	public static final int FIELD_MEMBER_NAME  = 1;
	public static final int FIELD_MEMBER_AVATAR  = 2;
}
