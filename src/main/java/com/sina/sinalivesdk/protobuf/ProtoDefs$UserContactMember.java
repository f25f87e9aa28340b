/*
 * Field numbers 0 and 1, with key strings, for a contact member: a "uid" and a "time".
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$UserContactMember {
	final ProtoDefs outer;
	public ProtoDefs$UserContactMember(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_UID = 0;
	public static final int FIELD_TIME = 1;
	
	public static final String NAME_UID = "uid";
	public static final String NAME_TIME = "time";
}
