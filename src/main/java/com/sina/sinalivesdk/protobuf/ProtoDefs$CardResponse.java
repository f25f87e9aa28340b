/*
 * Card response constants: two TYPE_ codes, FIELD_ numbers 0 to 6, and key strings paired with the
 * fields by suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$CardResponse {
	final ProtoDefs outer;
	public ProtoDefs$CardResponse(ProtoDefs parent){
		outer = parent;
	}
    /**
     * TYPE_CARD is 0x81, which is 129 in decimal, the same value as MSG_TYPE_CARD in
     * ProtoDefs$MsgRequest. TYPE_TEXT matches MSG_TYPE_TEXT at 0.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_CARD = 0x81;

    public static final int FIELD_CODE = 0;
    public static final int FIELD_CARD_MSGID = 1;
    public static final int FIELD_COMMENT_MSGID = 2;
    public static final int FIELD_CONTENT = 3;
    public static final int FIELD_TYPE = 4;
    /**
     * The key paired with FIELD_ERROR_MESSAGE is "error_msg", not "error_message".
     */
    public static final int FIELD_ERROR_MESSAGE = 5;
    public static final int FIELD_BURN_TIME = 6;

    public static final String NAME_CODE = "code";
    public static final String NAME_CARD_MSGID = "card_msgid";
    public static final String NAME_COMMENT_MSGID = "comment_msgid";
    public static final String NAME_CONTENT = "content";
    public static final String NAME_TYPE = "type";
    public static final String NAME_ERROR_MESSAGE = "error_msg";
}
