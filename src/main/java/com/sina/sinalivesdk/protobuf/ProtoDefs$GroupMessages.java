/*
 * Field numbers 0 to 2 and key strings for group messages: an id, a "max_mid" value and a "count".
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupMessages {
	final ProtoDefs outer;
	public ProtoDefs$GroupMessages(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
    public static final int FIELD_MAX_MID = 1;
    public static final int FIELD_COUNT = 2;

    public static final String NAME_ID = "id";
    public static final String NAME_MAX_MID = "max_mid";
    public static final String NAME_COUNT = "count";
}
