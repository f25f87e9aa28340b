/*
 * Field numbers 0 to 5 and key strings for one joined-group entry. FIELD_TIME (2, "time") and
 * FIELD_UPDATE_TIME (5, "update_time") are separate slots. FIELD_PUSH is 3 here but 11 in
 * ProtoDefs$GroupJoin.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupJoinedGroup {
	final ProtoDefs outer;
	public ProtoDefs$GroupJoinedGroup(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
    public static final int FIELD_NAME = 1;
    public static final int FIELD_TIME = 2;
    public static final int FIELD_PUSH = 3;
    public static final int FIELD_ADD_SESSION = 4;
    public static final int FIELD_UPDATE_TIME = 5;
    
    public static final String NAME_ID = "id";
    public static final String NAME_NAME = "name";
    public static final String NAME_TIME = "time";
    public static final String NAME_PUSH = "push";
    public static final String NAME_ADD_SESSION = "addsession";
    public static final String NAME_UPDATE_TIME = "update_time";
}
