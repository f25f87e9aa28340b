/*
 * Field numbers 0 to 5 and key strings for a group data info entry. ProtoDefs$RequestDataInfos
 * uses the same six keys at other numbers: "fid" is 5 here and 8 there, and "duration" is 2 here
 * and 5 there.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupDataInfo {
	final ProtoDefs outer;
	public ProtoDefs$GroupDataInfo(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_NAME = 0;
	public static final int FIELD_TYPE = 1;
	public static final int FIELD_DURATION = 2;
	public static final int FIELD_THUMB_URL = 3;
	public static final int FIELD_THUMB_DATA = 4;
	public static final int FIELD_FID = 5;

	public static final String NAME_NAME = "name";
	public static final String NAME_TYPE = "type";
	public static final String NAME_DURATION = "duration";
	public static final String NAME_THUMB_URL = "thumb_url";
	public static final String NAME_THUMB_DATA = "thumb_data";
	public static final String NAME_FID = "fid";
}
