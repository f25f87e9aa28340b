/*
 * Field numbers 0 to 4 and key strings for updating a call history record, with each FIELD_X
 * paired to NAME_X by suffix. FIELD_RECORD_TYPE comes first at 0, ahead of FIELD_ID at 1, and the
 * numbers run without gaps.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$UpdateCallHistory {
	final ProtoDefs outer;
	public ProtoDefs$UpdateCallHistory(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_RECORD_TYPE = 0;
    public static final int FIELD_ID = 1;
    public static final int FIELD_FROM_PHONE = 2;
    public static final int FIELD_TIME = 3;
    public static final int FIELD_MISS_CALL_COUNT = 4;
	
	public static final String NAME_RECORD_TYPE = "record_type";
	public static final String NAME_ID = "id";
	public static final String NAME_FROM_PHONE = "from_phone";
	public static final String NAME_TIME = "time";
	public static final String NAME_MISS_CALL_COUNT = "miss_call_count";
}
