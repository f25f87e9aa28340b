/*
 * Field numbers 0 to 8 and key strings for a group kick, with each FIELD_X paired to NAME_X by
 * suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupKick {
	final ProtoDefs outer;
	public ProtoDefs$GroupKick(ProtoDefs parent){
		outer = parent;
	}
    /**
     * Slots 0 to 5 (id, uids, from, mid, users, name) match ProtoDefs$GroupJoin. After that the
     * two diverge: FIELD_MEMBER_COUNT is 6 here but 7 there.
     */
    public static final int FIELD_ID = 0;
    public static final int FIELD_UIDS = 1;
    public static final int FIELD_FROM = 2;
    public static final int FIELD_MID = 3;
    public static final int FIELD_USERS = 4;
    public static final int FIELD_NAME = 5;
    public static final int FIELD_MEMBER_COUNT = 6;
    public static final int FIELD_GENERATE_NAME = 7;
    public static final int FIELD_AVATAR = 8;
    
    public static final String NAME_ID = "id";
    public static final String NAME_UIDS = "uids";
    public static final String NAME_FROM = "from";
    public static final String NAME_MID = "mid";
    public static final String NAME_USERS = "users";
    public static final String NAME_NAME = "name";
    public static final String NAME_MEMBER_COUNT = "member_count";
    public static final String NAME_GENERATE_NAME = "generate_name";
    public static final String NAME_AVATAR = "avatar";
}
