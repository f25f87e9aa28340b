/*
 * One key string and field number 0 for a live request's "request" slot.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$LiveRequest {
	final ProtoDefs outer;
	public ProtoDefs$LiveRequest(ProtoDefs parent){
		outer = parent;
	}
	public static final String NAME_REQUEST = "request";
	
    public static final int FIELD_REQUEST = 0;
}
