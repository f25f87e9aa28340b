/*
 * Key strings and field numbers 0 to 3 for a user event request. NAME_X and FIELD_X pair by suffix
 * in the order type, from, to, time.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$UserEventRequest {
	final ProtoDefs outer;
	public ProtoDefs$UserEventRequest(ProtoDefs parent){
		outer = parent;
	}
    public static final String NAME_TYPE = "type";
    public static final String NAME_FROM = "from";
    public static final String NAME_TO = "to";
    public static final String NAME_TIME = "time";

    public static final int FIELD_TYPE = 0;
    public static final int FIELD_FROM = 1;
    public static final int FIELD_TO = 2;
    public static final int FIELD_TIME = 3;
}
