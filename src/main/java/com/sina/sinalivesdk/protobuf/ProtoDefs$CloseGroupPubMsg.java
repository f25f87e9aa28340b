/*
 * Field numbers and key strings for closing a group public message. The group id is slot 1 here
 * but slot 4 in ProtoDefs$GroupPubMessage.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$CloseGroupPubMsg {
	final ProtoDefs outer;
	public ProtoDefs$CloseGroupPubMsg(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_BULLETIN_ID = 0;
	public static final int FIELD_GROUP_ID  = 1;

	public static final String NAME_BULLETIN_ID = "bulletin_id";
	public static final String NAME_GROUP_ID  = "group_id";
}
