/*
 * Field numbers 0 and 1, with key strings, for a group id and its "addsession" value.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupUpdateAddSession {
	final ProtoDefs outer;
	public ProtoDefs$GroupUpdateAddSession(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_ID = 0;
    public static final int FIELD_ADD_SESSION = 1;
    
    public static final String NAME_ID = "id";
    public static final String NAME_ADD_SESSION = "addsession";
}
