/*
 * Field numbers 0 to 3 and key strings for a general response. FIELD_MSG ("msg") and
 * FIELD_ERROR_MSG ("error_msg") are separate slots, 2 and 3.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GeneralResponse {
	final ProtoDefs outer;
	public ProtoDefs$GeneralResponse(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_CODE = 0;
	public static final int FIELD_ID = 1;
	public static final int FIELD_MSG = 2;
	public static final int FIELD_ERROR_MSG = 3;
	
	public static final String NAME_CODE = "code";
	public static final String NAME_ID = "id";
	public static final String NAME_MSG = "msg";
	public static final String NAME_ERROR_MSG = "error_msg";
}
