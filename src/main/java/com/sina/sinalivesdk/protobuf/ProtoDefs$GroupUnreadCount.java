/*
 * Field numbers 0 and 1, with key strings, for a group unread count: an id and a count.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupUnreadCount {
	final ProtoDefs outer;
	public ProtoDefs$GroupUnreadCount(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
    public static final int FIELD_COUNT = 1;
    public static final String NAME_ID = "id";
    public static final String NAME_COUNT = "count";
}
