/*
 * Field numbers 0 to 2 and their key strings for a burn-time set request. Each FIELD_X pairs with
 * the NAME_X of the same suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$BurnTimeSetRequest {
	final ProtoDefs outer;
	public ProtoDefs$BurnTimeSetRequest(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_BURN_TIME = 0;
    public static final int FIELD_FROM = 1;
    public static final int FIELD_TO = 2;
    
    public static final String NAME_BURN_TIME = "burn_time";
    public static final String NAME_FROM = "from";
    public static final String NAME_TO = "to";
}
