/*
 * Field numbers 0 to 3 and key strings for a read-status request. NAME_MSG_TYPE is "msgtype" here,
 * while ProtoDefs$MsgRequest uses "msg_type".
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$MsgStatusReadRequest {
	final ProtoDefs outer;
	public ProtoDefs$MsgStatusReadRequest(ProtoDefs parent){
		outer = parent;
	}
	public static final int FIELD_FROM = 0;
    public static final int FIELD_TO = 1;
    public static final int FIELD_MSG_TYPE = 2;
    public static final int FIELD_IDS = 3;
    
    public static final String NAME_FROM = "from";
    public static final String NAME_TO = "to";
    public static final String NAME_MSG_TYPE = "msgtype";
    public static final String NAME_IDS = "ids";

}
