/*
 * Field numbers 0 to 11 and key strings for an id result, with each FIELD_X paired to NAME_X by
 * suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$Id {
	final ProtoDefs outer;
	public ProtoDefs$Id(ProtoDefs parent){
		outer = parent;
	}
    /**
     * Here FIELD_ID is 2, while ProtoDefs$MsgRequest puts FIELD_ID at 0. FIELD_LOCAL_ID is 1 in
     * both classes, so only some numbers carry over between them.
     */
    public static final int FIELD_CODE = 0;
	public static final int FIELD_LOCAL_ID = 1;
	public static final int FIELD_ID = 2;
	public static final int FIELD_CLASS = 3;
	public static final int FIELD_DATA_INFO = 4;
	public static final int FIELD_TYPE = 5;
	public static final int FIELD_CONTENT = 6;
	public static final int FIELD_IS_DATA_BROKEN = 7;
	public static final int FIELD_ERROR_MESSAGE = 8;
	public static final int FIELD_LATITUDE = 9;
	public static final int FIELD_LONGITUDE = 10;
	public static final int FIELD_BURN_TIME = 11;
	
	public static final String NAME_CODE = "code";
	public static final String NAME_LOCAL_ID = "local_id";
	public static final String NAME_ID = "id";
	public static final String NAME_CLASS = "class";
	/**
	 * NAME_DATA_INFO here is the plural "data_infos". ProtoDefs$MsgRequest uses the singular
	 * "data_info" for its own NAME_DATA_INFO.
	 */
	public static final String NAME_DATA_INFO = "data_infos";
	public static final String NAME_TYPE = "type";
	public static final String NAME_CONTENT = "content";
	public static final String NAME_IS_DATA_BROKEN = "is_data_broken";
	public static final String NAME_ERROR_MESSAGE = "error_msg";
	public static final String NAME_LATITUDE = "latitude";
	public static final String NAME_LONGITUDE = "longitude";
}
