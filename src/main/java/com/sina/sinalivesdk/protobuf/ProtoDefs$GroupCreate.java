/*
 * Field numbers and key strings for creating a group, with each FIELD_X paired to NAME_X by
 * suffix. Names shared with ProtoDefs$GroupJoin carry other numbers there, so a number from one
 * class does not fit the other.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupCreate {
	final ProtoDefs outer;
	public ProtoDefs$GroupCreate(ProtoDefs parent){
		outer = parent;
	}
    /**
     * The numbers run 0 to 11, skip 12, and then continue at 13 and 14.
     */
    public static final int FIELD_ID = 0;
	public static final int FIELD_NAME = 1;
	public static final int FIELD_UIDS = 2;
	public static final int FIELD_MID = 3;
	public static final int FIELD_MAX_NUMBER = 4;
	public static final int FIELD_CREATOR = 5;
	public static final int FIELD_PUSH = 6;
	public static final int FIELD_ADD_SESSION = 7;
	public static final int FIELD_USERS = 8;
	public static final int FIELD_GENERATE_NAME = 9;
	public static final int FIELD_VALIDATE_TYPE = 10;
	public static final int FIELD_AFFILIATION = 11;
	public static final int FIELD_MEMBER_COUNT = 13;
	public static final int FIELD_AVATAR = 14;
	public static final String NAME_ID = "id";
	public static final String NAME_NAME = "name";
	public static final String NAME_UIDS = "uids";
	public static final String NAME_MID = "mid";
	/**
	 * NAME_MAX_NUMBER maps to "max_member". ProtoDefs$GroupJoin uses "max_member_count" for its
	 * max-member key.
	 */
	public static final String NAME_MAX_NUMBER = "max_member";
	public static final String NAME_CREATOR = "creator";
	public static final String NAME_PUSH = "push";
	/**
	 * The add-session key is the single word "addsession", here and in every other group class
	 * that has one.
	 */
	public static final String NAME_ADD_SESSION = "addsession";
	public static final String NAME_USERS = "users";
	public static final String NAME_GENERATE_NAME = "generate_name";
	public static final String NAME_VALIDATE_TYPE = "validate_type";
	public static final String NAME_AFFILIATION = "affiliation";
	public static final String NAME_MEMBER_COUNT = "member_count";
	public static final String NAME_AVATAR = "avatar";
}
