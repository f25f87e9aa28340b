/*
 * Field numbers 0 to 3 and key strings for a user conversations response. FIELD_CODE and
 * FIELD_ERROR_MSG lead at 0 and 1, followed by "total_count" and "conversations".
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$UserConversationsResp {
	final ProtoDefs outer;
	public ProtoDefs$UserConversationsResp(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_CODE = 0;

    public static final int FIELD_ERROR_MSG = 1;

    public static final int FIELD_TOTAL_COUNT = 2;

    public static final int FIELD_CONVERSATIONS = 3;
    
    public static final String NAME_CODE = "code";
    public static final String NAME_ERROR_MSG = "error_msg";
    public static final String NAME_TOTAL_COUNT = "total_count";
    public static final String NAME_CONVERSATIONS = "conversations";
}
