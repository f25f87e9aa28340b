/*
 * Type codes 0 to 3 and field numbers 0 to 2, with no key strings, for an unread count. TYPE_DM is
 * 0, so an int left at its default reads as TYPE_DM.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$UnreadCount {
	final ProtoDefs outer;
	public ProtoDefs$UnreadCount(ProtoDefs parent){
		outer = parent;
	}
    public static final int TYPE_DM = 0;
    public static final int TYPE_STRANGER = 1;
    public static final int TYPE_ALL_DM = 2;
    public static final int TYPE_SUBSCRIPTION = 3;
    public static final int FIELD_CONVERSATIONS = 0;
    public static final int FIELD_TYPE = 1;
    public static final int FIELD_SEND_TYPE = 2;
}
