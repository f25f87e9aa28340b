/*
 * Field numbers 0 to 9 and key strings for a user contact entry, with each FIELD_X paired to
 * NAME_X by suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$UserContact {
	final ProtoDefs outer;
	public ProtoDefs$UserContact(ProtoDefs parent){
		outer = parent;
	}
    /**
     * FIELD_TYPE takes slot 0, which moves FIELD_ID to 1. In ProtoDefs$GroupUser, FIELD_ID is 0.
     */
    public static final int FIELD_TYPE = 0;
	public static final int FIELD_ID = 1;
	public static final int FIELD_NAME = 2;
	public static final int FIELD_REMARK = 3;
	public static final int FIELD_AVATAR = 4;
	public static final int FIELD_LEVEL = 5;
	public static final int FIELD_VERIFIED = 6;
	public static final int FIELD_VERIFIED_TYPE = 7;
	public static final int FIELD_UPDATE_TIME = 8;
	/**
	 * FIELD_MEMBERS ("members") is the last slot, 9, so the next free number is 10.
	 */
	public static final int FIELD_MEMBERS = 9;
	

	public static final String NAME_TYPE = "type";
	public static final String NAME_ID = "id";
	public static final String NAME_NAME = "name";
	public static final String NAME_REMARK = "remark";
	public static final String NAME_AVATAR = "avatar";
	public static final String NAME_LEVEL = "level";
	public static final String NAME_VERIFIED = "verified";
	public static final String NAME_VERIFIED_TYPE = "verified_type";
	public static final String NAME_UPDATE_TIME = "update_time";
	public static final String NAME_MEMBERS = "members";
}
