/*
 * Field numbers 0 to 2 and key strings for a room click request: an id, a value and "curr_play",
 * the same key as in ProtoDefs$MsgRequest.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$RoomClickRequest {
	final ProtoDefs outer;
	public ProtoDefs$RoomClickRequest(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_ID = 0;
	public static final int FIELD_VALUE = 1;
	public static final int FIELD_CURR_PLAY = 2;
	public static final String NAME_ID = "id";
	public static final String NAME_VALUE = "value";
	public static final String NAME_CURR_PLAY = "curr_play";
}
