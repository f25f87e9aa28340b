/*
 * Field numbers 0 to 3 and key strings for a group name message (id, name, from and mid), with
 * each FIELD_X paired to NAME_X.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupName {
	final ProtoDefs outer;
	public ProtoDefs$GroupName(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
	public static final int FIELD_NAME = 1;
	public static final int FIELD_FROM = 2;
	public static final int FIELD_MID = 3;
	
	public static final String NAME_ID = "id";
	public static final String NAME_NAME = "name";
	public static final String NAME_FROM = "from";
	public static final String NAME_MID = "mid";
}
