/*
 * Field numbers 0 to 4, with no key strings, for a chat room setting. ProtoDefs$RoomSetting uses
 * the same values but names slot 2 FIELD_SEND_MSG.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$ChatRoomSetting{
	final ProtoDefs outer;
	public ProtoDefs$ChatRoomSetting(ProtoDefs parent){
		outer = parent;
	}
	
	public static final int FIELD_ID = 0;
	public static final int FIELD_MSG_TIMEOUT = 1;
	public static final int FIELD_MSG_CONTROL = 2;
	public static final int FIELD_TIME = 3;
	public static final int FIELD_INTERACTION_CONTROL = 4;
}
