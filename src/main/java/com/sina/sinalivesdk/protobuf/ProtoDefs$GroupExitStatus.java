/*
 * Status codes 0 to 2 and field numbers with key strings for a group exit status. STATUS_NONE is
 * 0, so an int left at its default reads as STATUS_NONE.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupExitStatus {
	final ProtoDefs outer;
	public ProtoDefs$GroupExitStatus(ProtoDefs parent){
		outer = parent;
	}
	public static final int STATUS_NONE = 0;
	public static final int STATUS_EXIT = 1;
	public static final int STATUS_KICK = 2;

	public static final int FIELD_ID = 0;
	public static final int FIELD_STATUS  = 1;
	
	public static final String NAME_ID = "id";
	public static final String NAME_STATUS  = "status";
}
