/*
 * Field numbers 0 to 7 and key strings for a group exit, with each FIELD_X paired to NAME_X by
 * suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupExit {
	final ProtoDefs outer;
	public ProtoDefs$GroupExit(ProtoDefs parent){
		outer = parent;
	}
    /**
     * Here FIELD_FROM is 1 and FIELD_NAME is 4. ProtoDefs$GroupKick puts FIELD_FROM at 2 and
     * FIELD_NAME at 5, so a shared name does not mean a shared number.
     */
    public static final int FIELD_ID = 0;
	public static final int FIELD_FROM = 1;
	public static final int FIELD_MID = 2;
	public static final int FIELD_OWNER = 3;
	public static final int FIELD_NAME = 4;
	public static final int FIELD_MEMBER_COUNT = 5;
	public static final int FIELD_GENERATE_NAME = 6;
	public static final int FIELD_AVATAR = 7;
	public static final String NAME_ID = "id";
	public static final String NAME_FROM = "from";
	public static final String NAME_MID = "mid";
	public static final String NAME_OWNER = "owner";
	public static final String NAME_NAME = "name";
	public static final String NAME_MEMBER_COUNT = "member_count";
	public static final String NAME_GENERATE_NAME = "generate_name";
	public static final String NAME_AVATAR = "avatar";
}
