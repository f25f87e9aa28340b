/*
 * Codes, field numbers and key strings for a message response. A plain FIELD_ set and a
 * FIELD_CHATROOM_ set both start at 0.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$MsgResponse {
	final ProtoDefs outer;
	public ProtoDefs$MsgResponse(ProtoDefs parent){
		outer = parent;
	}
    public static final int ACCESS_TOKEN_REFRESHING = 1;

    /**
     * The CODE_ values are not contiguous: 21315 to 21317, then 21327 and 21332.
     */
    public static final int CODE_ACCESS_TOKEN_EXPIRED = 21315;
    public static final int CODE_ACCESS_TOKEN_REVOKED = 21316;
    public static final int CODE_ACCESS_TOKEN_REJECTED = 21317;
    public static final int CODE_EXPIRED_ACCESS_TOKEN = 21327;
    public static final int CODE_INVALID_ACCESS_TOKEN = 21332;
    public static final int FIELD_CODE = 0;
    public static final int FIELD_IDS = 1;
    public static final int FIELD_ERROR_MESSAGE = 2;
    
    /**
     * FIELD_CHATROOM_CODE and FIELD_CHATROOM_ERROR_MESSAGE take 0 and 1, while the plain set has
     * its error message at 2, so the error slot differs between the two sets.
     */
    public static final int FIELD_CHATROOM_CODE = 0;
    public static final int FIELD_CHATROOM_ERROR_MESSAGE = 1;
    public static final int FIELD_CHATROOM_DELAY = 2;
    
    public static final String NAME_CODE = "code";
    public static final String NAME_IDS = "ids";
    public static final String NAME_ERROR_MESSAGE = "error_msg";
    public static final String NAME_DELAY = "delay";
}
