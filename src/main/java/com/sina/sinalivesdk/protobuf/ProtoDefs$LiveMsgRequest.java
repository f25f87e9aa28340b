/*
 * Key strings and field numbers 0 to 4 for a live message request, with NAME_X and FIELD_X paired
 * by suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$LiveMsgRequest {
	final ProtoDefs outer;
	public ProtoDefs$LiveMsgRequest(ProtoDefs parent){
		outer = parent;
	}
	public static final String NAME_SOURCE="source";  //发送消息来源
	public static final String NAME_ROOM_ID="room_id";       //直播间id号
	public static final String NAME_INTERACTIVE_TYPE="interactive_type";//互动类型
	public static final String NAME_CONTENT="content";       //发送的文本类型
	public static final String NAME_TYPE="type";     //消息类型
	
    /**
     * The FIELD_ numbers follow the order of the NAME_ list above, from source at 0 to type at 4.
     */
    public static final int FIELD_SOURCE = 0;
    public static final int FIELD_ROOM_ID = 1;  
    public static final int FIELD_INTERACTIVE_TYPE = 2;
    public static final int FIELD_CONTENT = 3;
    public static final int FIELD_TYPE=4;
	
	
}
