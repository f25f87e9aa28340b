/*
 * Delete request constants: TYPE_ codes 0 to 7, FIELD_ numbers 0 to 4, and key strings paired with
 * the fields by suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$DeleteMsg {
	final ProtoDefs outer;
	public ProtoDefs$DeleteMsg(ProtoDefs parent){
		outer = parent;
	}
    /**
     * TYPE_ codes form two triples, DM and stranger, each with message, user and all, and then two
     * single codes, 6 and 7. Because 0 is a real code, an int left at its default reads as
     * TYPE_DELETE_DM_MSG.
     */
    public static final int TYPE_DELETE_DM_MSG = 0;
    public static final int TYPE_DELETE_DM_USER = 1;
    public static final int TYPE_DELETE_DM_ALL = 2;
    public static final int TYPE_DELETE_STRANGER_MSG = 3;
    public static final int TYPE_DELETE_STRANGER_USER = 4;
    public static final int TYPE_DELETE_STRANGER_ALL = 5;
    public static final int TYPE_DELETE_PRIVATE_MSG = 6;
    public static final int TYPE_DELETE_SESSION_MSG = 7;
	public static final int FIELD_IDS = 0;
    public static final int FIELD_UID = 1;
    public static final int FIELD_TYPE = 2;
    public static final int FIELD_SEND_TYPE = 3;
    public static final int FIELD_KEEP_ENTRANCE = 4;
    
    public static final String NAME_IDS = "ids";
    public static final String NAME_UID = "uid";
    public static final String NAME_TYPE = "type";
    /**
     * NAME_SENDTYPE maps to "sendtype", which has no underscore, unlike FIELD_SEND_TYPE.
     */
    public static final String NAME_SENDTYPE = "sendtype";
    public static final String NAME_KEEP_ENTRANCE = "keep_entrance";
}
