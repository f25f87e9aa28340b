/*
 * Field numbers 0 to 12 and key strings for a data info entry in a request, with each FIELD_X
 * paired to NAME_X by suffix.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$RequestDataInfos {
	final ProtoDefs outer;
	public ProtoDefs$RequestDataInfos(ProtoDefs parent){
		outer = parent;
	}
    public static final int FIELD_NAME = 0;
	public static final int FIELD_TYPE = 1;
	public static final int FIELD_SIZE = 2;
	/**
	 * FIELD_FIRST and FIELD_LAST sit between FIELD_SIZE and FIELD_DURATION, so duration, thumb and
	 * fid slots are three higher than in ProtoDefs$GroupDataInfo. For example, "thumb_url" is 6
	 * here and 3 there.
	 */
	public static final int FIELD_FIRST = 3;
	public static final int FIELD_LAST = 4;
	public static final int FIELD_DURATION = 5;
	public static final int FIELD_THUMB_URL = 6;
	public static final int FIELD_THUMB_DATA = 7;
	public static final int FIELD_FID = 8;
	/**
	 * FIELD_MD5 and FIELD_PACKET_MD5 are separate slots, 9 and 10, keyed "md5" and "packet_md5".
	 */
	public static final int FIELD_MD5 = 9;
	public static final int FIELD_PACKET_MD5 = 10;
	public static final int FIELD_DATA = 11;
	public static final int FIELD_ORIGINAL_FID = 12;
	

	public static final String NAME_NAME = "name";
	public static final String NAME_TYPE = "type";
	public static final String NAME_SIZE = "size";
	public static final String NAME_FIRST = "first";
	public static final String NAME_LAST = "last";
	public static final String NAME_DURATION = "duration";
	public static final String NAME_THUMB_URL = "thumb_url";
	public static final String NAME_THUMB_DATA = "thumb_data";
	public static final String NAME_FID = "fid";
	public static final String NAME_MD5 = "md5";
	public static final String NAME_PACKET_MD5 = "packet_md5";
	public static final String NAME_DATA = "data";
}
