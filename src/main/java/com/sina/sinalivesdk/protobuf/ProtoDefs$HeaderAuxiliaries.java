/*
 * Codes, field numbers and key strings for header auxiliaries: accept, content type, language,
 * platform, user agent and others.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$HeaderAuxiliaries {
	final ProtoDefs outer;
	public ProtoDefs$HeaderAuxiliaries(ProtoDefs parent){
		outer = parent;
	}
    /**
     * ACCEPT_ and CONTENT_TYPE_ use the same pair of codes, 0 and 1, so a 1 matches ACCEPT_JSON
     * and CONTENT_TYPE_JSON alike.
     */
    public static final int ACCEPT_PROTO_BUF = 0;

    public static final int ACCEPT_JSON = 1;
    public static final int CONTENT_TYPE_PROTO_BUF = 0;


    public static final int CONTENT_TYPE_JSON = 1;
    
    /**
     * LANG_ codes are 0 to 2. LANG_CH is 0, so an int left at its default reads as LANG_CH.
     */
    public static final int LANG_CH = 0;
    public static final int LANG_ZH = 1;
    public static final int LANG_ENG = 2;
    
    public static final int FIELD_ACCEPT = 0;
    public static final int FIELD_CONTENT_TYPE = 1;
    /**
     * Numbers jump from 1 to 8 and then run to 14; no field here uses 2 to 7.
     */
    public static final int FIELD_LANG = 8;
    public static final int FIELD_PLATFORM = 9;
    public static final int FIELD_USER_AGENT = 10;
    public static final int FIELD_FROM = 11;
    public static final int FIELD_WM = 12;
    public static final int FIELD_VP = 13;
    public static final int FIELD_SDK_VERSION = 14;
    
    public static final String NAME_ACCEPT = "accept";
    public static final String NAME_CONTENT_TYPE = "content_type";
    public static final String NAME_LANG = "lang";
    public static final String NAME_PLATFORM = "platform";
    /**
     * The user agent key uses a hyphen, "user-agent", unlike the underscores of the other keys.
     */
    public static final String NAME_USER_AGENT = "user-agent";
    public static final String NAME_FROM = "from";
    public static final String NAME_WM = "wm";
    public static final String NAME_VP = "vp";
}
