/*
 * Field numbers and key strings for a group join. Its 17 FIELD_ constants make it the widest group
 * class here, and its numbers differ from ProtoDefs$GroupCreate and ProtoDefs$GroupKick for the
 * same names.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupJoin {
	final ProtoDefs outer;
	public ProtoDefs$GroupJoin(ProtoDefs parent){
		outer = parent;
	}
    /**
     * Numbers run 0 to 15, skip 16, and end with FIELD_GROUP_ROUND_AVATAR at 17.
     */
    public static final int FIELD_ID = 0;
    public static final int FIELD_UIDS = 1;
    public static final int FIELD_FROM = 2;
    public static final int FIELD_MID = 3;
    public static final int FIELD_USERS = 4;
    public static final int FIELD_NAME = 5;
    public static final int FIELD_MAX_MEMBER_COUNT = 6;
    public static final int FIELD_MEMBER_COUNT = 7;
    public static final int FIELD_UPDATE_TIME = 8;
    /**
     * FIELD_CREATED_TIME pairs with NAME_CREATE_TIME, whose key is "create_time".
     * ProtoDefs$GroupProfileResp uses "created_time", one letter longer.
     */
    public static final int FIELD_CREATED_TIME = 9;
    public static final int FIELD_OWNER = 10;
    public static final int FIELD_PUSH = 11;
    public static final int FIELD_ADD_SESSION = 12;
    public static final int FIELD_GENERATE_NAME = 13;
    public static final int FIELD_VALIDATE_TYPE = 14;
    public static final int FIELD_AFFILIATION = 15;
    public static final int FIELD_GROUP_ROUND_AVATAR = 17;
    
    public static final String NAME_ID = "id";
    public static final String NAME_UIDS = "uids";
    public static final String NAME_FROM = "from";
    public static final String NAME_MID = "mid";
    public static final String NAME_USERS = "users";
    public static final String NAME_NAME = "name";
    /**
     * This max-member key is "max_member_count", as in ProtoDefs$GroupProfileResp.
     * ProtoDefs$GroupCreate uses "max_member" instead.
     */
    public static final String NAME_MAX_MEMBER_COUNT = "max_member_count";
    public static final String NAME_MEMBER_COUNT = "member_count";
    public static final String NAME_UPDATE_TIME = "update_time";
    public static final String NAME_CREATE_TIME = "create_time";
    public static final String NAME_OWNER = "owner";
    public static final String NAME_PUSH = "push";
    public static final String NAME_ADD_SESSION = "addsession";
    public static final String NAME_GENERATE_NAME = "generate_name";
    public static final String NAME_VALIDATE_TYPE = "validate_type";
    public static final String NAME_AFFILIATION = "affiliation";
    public static final String NAME_GROUP_ROUND_AVATAR = "group_round_avatar";
}
