/*
 * Field numbers 0 to 8, with no key strings, for a room profile. FIELD_ID and FIELD_OBJECT_ID are
 * separate slots, 0 and 1, and FIELD_MAX_MEMBER_COUNT is 4, as in ProtoDefs$GroupProfileResp.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$RoomProfileRequest {
	final ProtoDefs outer;
	public ProtoDefs$RoomProfileRequest(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
    public static final int FIELD_OBJECT_ID = 1;
    public static final int FIELD_NAME = 2;
    public static final int FIELD_DESC = 3;
    public static final int FIELD_MAX_MEMBER_COUNT = 4;
    public static final int FIELD_UPDATE_TIME = 5;
    public static final int FIELD_CREATE_TIME = 6;
    public static final int FIELD_BACKGROUD = 7;
    public static final int FIELD_ICON = 8;
}
