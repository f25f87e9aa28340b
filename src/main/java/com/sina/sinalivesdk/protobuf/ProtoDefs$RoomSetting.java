/*
 * Field numbers 0 to 4 for a room setting. Slot 2 is FIELD_SEND_MSG here and FIELD_MSG_CONTROL in
 * ProtoDefs$ChatRoomSetting; the other slots match by name.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$RoomSetting{
	final ProtoDefs outer;
	public ProtoDefs$RoomSetting(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_ID = 0;
	public static final int FIELD_MSG_TIMEOUT = 1;
	public static final int FIELD_SEND_MSG = 2;
	public static final int FIELD_TIME = 3;
	public static final int FIELD_INTERACTION_CONTROL = 4;
}
