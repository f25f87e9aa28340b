/*
 * Field numbers 0 and 1, with their key strings, for a conversation entry holding a "uid" and a
 * "count".
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$Conversation {
	final ProtoDefs outer;
	public ProtoDefs$Conversation(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_UID = 0;
    public static final int FIELD_COUNT = 1;

	public static final String NAME_UID = "uid";
	public static final String NAME_COUNT = "count";
}
