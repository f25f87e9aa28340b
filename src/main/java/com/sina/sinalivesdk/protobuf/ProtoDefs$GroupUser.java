/*
 * Field numbers 0 to 7 and key strings for a group user entry, with each FIELD_X paired to NAME_X.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupUser {
	final ProtoDefs outer;
	public ProtoDefs$GroupUser(ProtoDefs parent){
		outer = parent;
	}
    /**
     * Shared keys sit at other numbers in ProtoDefs$UserContact. For example, "avatar" is 2 here
     * and 4 there, and "remark" is 6 here and 3 there.
     */
    public static final int FIELD_ID = 0;
	public static final int FIELD_NAME = 1;
	public static final int FIELD_AVATAR = 2;
	public static final int FIELD_LEVEL = 3;
	public static final int FIELD_VERIFIED = 4;
	public static final int FIELD_VERIFIED_TYPE = 5;
	public static final int FIELD_REMARK = 6;
	public static final int FIELD_TIME = 7;
	
	public static final String NAME_ID = "id";
	public static final String NAME_NAME = "name";
	public static final String NAME_AVATAR = "avatar";
	public static final String NAME_LEVEL = "level";
	public static final String NAME_VERIFIED = "verified";
	public static final String NAME_VERIFIED_TYPE = "verified_type";
	public static final String NAME_REMARK = "remark";
	public static final String NAME_TIME = "time";
}
