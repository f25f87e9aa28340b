/*
 * Field numbers 0 to 6, with no key strings, for a group public message. The bulletin id is slot 0
 * here and in ProtoDefs$CloseGroupPubMsg, but the group id is 4 here and 1 there.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupPubMessage {
	final ProtoDefs outer;
	public ProtoDefs$GroupPubMessage(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_BULLETIN_ID = 0;
	public static final int FIELD_CONTENT  = 1;
	public static final int FIELD_KEEP_TIME  = 2;
	public static final int FIELD_TIME  = 3;
	public static final int FIELD_GROUP_ID  = 4;
	public static final int FIELD_SCHEME  = 5;
	public static final int FIELD_BULLETIN_STATUS  = 6;
}
