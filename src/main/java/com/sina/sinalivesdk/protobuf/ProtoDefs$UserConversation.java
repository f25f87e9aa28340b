/*
 * Field numbers 0 to 4 and key strings for one user conversation: an unread count, a type, a
 * contact, a user and a message, with each FIELD_X paired to NAME_X.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$UserConversation {
	final ProtoDefs outer;
	public ProtoDefs$UserConversation(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_UNREAD_COUNT = 0;
	public static final int FIELD_TYPE = 1;
	public static final int FIELD_CONTACT = 2;
	public static final int FIELD_USER = 3;
	public static final int FIELD_MESSAGE = 4;

	public static final String NAME_UNREAD_COUNT = "unread_count";
	public static final String NAME_TYPE = "type";
	public static final String NAME_CONTACT = "contact";
	public static final String NAME_USER = "user";
	public static final String NAME_MESSAGE = "message";
}
