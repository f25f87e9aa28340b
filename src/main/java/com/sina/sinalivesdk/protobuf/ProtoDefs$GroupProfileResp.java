/*
 * Field numbers 0 to 10 and key strings for a group profile response, with each FIELD_X paired to
 * NAME_X by suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupProfileResp {
	final ProtoDefs outer;
	public ProtoDefs$GroupProfileResp(ProtoDefs parent){
		outer = parent;
	}
    /**
     * FIELD_CODE and FIELD_ERROR_MSG open the layout at 0 and 1. ProtoDefs$RoomUserListResponse
     * and ProtoDefs$UserConversationsResp start with the same two slots.
     */
    public static final int FIELD_CODE = 0;

    public static final int FIELD_ERROR_MSG = 1;
    public static final int FIELD_ID = 2;
    public static final int FIELD_NAME = 3;
    public static final int FIELD_MAX_MEMBER_COUNT = 4;
    public static final int FIELD_MEMBER_COUNT = 5;
    public static final int FIELD_UPDATE_TIME = 6;
    public static final int FIELD_OWNER = 7;
    /**
     * FIELD_CREATED_TIME here uses the key "created_time". ProtoDefs$GroupJoin uses "create_time"
     * for its created-time field, so the two keys differ by one letter, and a lookup with the
     * wrong one will not match.
     */
    public static final int FIELD_CREATED_TIME = 8;
    public static final int FIELD_PUSH = 9;
    public static final int FIELD_ADD_SESSION = 10;
    
    public static final String NAME_CODE = "code";
    public static final String NAME_ERROR_MSG = "error_msg";
    public static final String NAME_ID = "id";
    public static final String NAME_NAME = "name";
    public static final String NAME_MAX_MEMBER_COUNT = "max_member_count";
    public static final String NAME_MEMBER_COUNT = "member_count";
    public static final String NAME_UPDATE_TIME = "update_time";
    public static final String NAME_OWNER = "owner";
    public static final String NAME_CREATED_TIME = "created_time";
    public static final String NAME_PUSH = "push";
    public static final String NAME_ADD_SESSION = "addsession";
}
