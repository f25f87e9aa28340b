/*
 * Field numbers 0 to 4 and key strings for a cancel request. Each FIELD_X pairs with NAME_X by
 * suffix, and the numbers run without gaps, so the next free one is 5.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$CancelRequest {
	final ProtoDefs outer;
	public ProtoDefs$CancelRequest(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_LOCAL_ID = 0;
    public static final int FIELD_TO = 1;
    public static final int FIELD_CLASS = 2;
    public static final int FIELD_TYPE = 3;
    public static final int FIELD_UUID = 4;
    
    public static final String NAME_LOCAL_ID = "local_id";
    public static final String NAME_TO = "to";
    public static final String NAME_CLASS = "class";
    public static final String NAME_TYPE = "type";
    public static final String NAME_UUID = "uuid";
}
