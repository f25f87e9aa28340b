/*
 * Field numbers 0 to 7 and key strings for a group message.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupMessage {
	final ProtoDefs outer;
	public ProtoDefs$GroupMessage(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_TYPE = 0;
    /**
     * FIELD_MIDS is plural, but it pairs with NAME_MID, whose key is the singular "mid".
     */
    public static final int FIELD_MIDS = 1;
	public static final int FIELD_FROM = 2;
	public static final int FIELD_CONTENT = 3;
	public static final int FIELD_TIME = 4;
	/**
	 * Latitude and longitude sit at 5 and 6 here. They are 8 and 9 in ProtoDefs$MsgRequest and 9
	 * and 10 in ProtoDefs$Id.
	 */
	public static final int FIELD_LATITUDE = 5;
	public static final int FIELD_LONGITUDE = 6;
	public static final int FIELD_DATA_INFOS = 7;
	
	public static final String NAME_TYPE = "type";
	public static final String NAME_MID = "mid";
	public static final String NAME_FROM = "from";
	public static final String NAME_CONTENT = "content";
	public static final String NAME_TIME = "time";
	public static final String NAME_LATITUDE = "latitude";
	public static final String NAME_LONGITUDE = "longitude";
	public static final String NAME_DATA_INFOS = "data_infos";
}
