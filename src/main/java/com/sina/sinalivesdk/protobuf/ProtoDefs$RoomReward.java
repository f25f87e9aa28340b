/*
 * Field numbers, with no key strings, for a room reward. The FIELD_USER_ set restarts at 0, so
 * FIELD_USER_ID and FIELD_ID are both 0, and only the prefix tells them apart.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$RoomReward {
	final ProtoDefs outer;
	public ProtoDefs$RoomReward(ProtoDefs parent){
		outer = parent;
	}
	
    public static final int FIELD_ID = 0;
    public static final int FIELD_USER = 1;
    public static final int FIELD_VALUE = 2;
    public static final int FIELD_TEXT = 3;
    public static final int FIELD_TIME = 4;

    public static final int FIELD_USER_ID = 0;
    public static final int FIELD_USER_NAME = 1;
    public static final int FIELD_USER_AVATAR = 2;
}
