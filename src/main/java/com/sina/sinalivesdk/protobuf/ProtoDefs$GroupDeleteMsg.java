/*
 * Field numbers 0 to 2 and key strings for deleting group messages. FIELD_KEEP_ENTRANCE is 2 here
 * but 4 in ProtoDefs$DeleteMsg, under the same key "keep_entrance".
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupDeleteMsg {
	final ProtoDefs outer;
	public ProtoDefs$GroupDeleteMsg(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
    public static final int FIELD_MIDS = 1;
    public static final int FIELD_KEEP_ENTRANCE = 2;
    
    public static final String NAME_ID = "id";
    public static final String NAME_MIDS = "mids";
    public static final String NAME_KEEP_ENTRANCE = "keep_entrance";
}
