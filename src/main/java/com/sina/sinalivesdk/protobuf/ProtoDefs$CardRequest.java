/*
 * Card request constants: TYPE_ codes 1 to 3, FIELD_ numbers 0 to 7 without gaps, and key strings
 * paired with the field numbers by suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$CardRequest {
	final ProtoDefs outer;
	public ProtoDefs$CardRequest(ProtoDefs parent){
		outer = parent;
	}
    /**
     * TYPE_ codes start at 1, so an int left at its default of 0 matches no TYPE_ here.
     */
    public static final int TYPE_WEIBO = 1;
    public static final int TYPE_PAGE = 2;
    public static final int TYPE_PROFILE = 3;

    /**
     * FIELD_TOUID and FIELD_UID differ only by their prefix but hold different numbers, 0 and 2,
     * with keys "touid" and "uid".
     */
    public static final int FIELD_TOUID = 0;
    public static final int FIELD_ID = 1;
    public static final int FIELD_UID = 2;
    public static final int FIELD_TYPE = 3;
    public static final int FIELD_SUBTYPE = 4;
    public static final int FIELD_CONTENT = 5;
    public static final int FIELD_URL = 6;
    public static final int FIELD_BURN_TIME = 7;
    
    public static final String NAME_TOUID = "touid";
    public static final String NAME_ID = "id";
    public static final String NAME_UID = "uid";
    public static final String NAME_TYPE = "type";
    public static final String NAME_SUBTYPE = "subtype";
    public static final String NAME_CONTENT = "content";
    public static final String NAME_URL = "url";
    public static final String NAME_BURN_TIME = "burn_time";
}
