/*
 * Field numbers 0 to 5, with no key strings, for a room play notice. Slots 0 and 2 to 4 match
 * ProtoDefs$RoomReward; slot 1 is FIELD_TYPE here but FIELD_USER there.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$RoomPlayNotify {
	final ProtoDefs outer;
	public ProtoDefs$RoomPlayNotify(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
    public static final int FIELD_TYPE = 1;
    public static final int FIELD_VALUE = 2;
    public static final int FIELD_TEXT = 3;
    public static final int FIELD_TIME = 4;
    
    public static final int FIELD_OBJECT_INFO = 5;
}
