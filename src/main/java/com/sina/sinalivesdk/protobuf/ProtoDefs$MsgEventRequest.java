/*
 * Key strings and field numbers 0 and 1 for a message event request: an event type and its data.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$MsgEventRequest {
	final ProtoDefs outer;
	public ProtoDefs$MsgEventRequest(ProtoDefs parent){
		outer = parent;
	}
    public static final String NAME_EVENT_TYPE = "event_type";
    public static final String NAME_DATA = "data";

    public static final int FIELD_EVENT_TYPE = 0;
    public static final int FIELD_DATA = 1;
}
