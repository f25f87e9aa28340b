/*
 * Field numbers 0 to 2 and key strings for group members: an id, a "begin" value and a "count".
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupMembers {
	final ProtoDefs outer;
	public ProtoDefs$GroupMembers(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
    public static final int FIELD_BEGIN = 1;
    public static final int FIELD_COUNT = 2;

    public static final String NAME_ID = "id";
    public static final String NAME_BEGIN = "begin";
    public static final String NAME_COUNT = "count";
}
