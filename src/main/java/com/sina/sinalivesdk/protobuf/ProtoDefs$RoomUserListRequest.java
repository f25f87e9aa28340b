/*
 * Field numbers 0 to 2 and key strings for a room user list request: an "id", a "cursor" and a
 * "length".
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$RoomUserListRequest {
	final ProtoDefs outer;
	public ProtoDefs$RoomUserListRequest(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
    public static final int FIELD_CURSOR = 1;
    public static final int FIELD_LENGTH = 2;
    public static final String NAME_ID = "id";
    public static final String NAME_CURSOR = "cursor";
    public static final String NAME_LENGTH = "length";
}
