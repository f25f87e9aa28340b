/*
 * Bind exchange constants: connection type and platform codes, FIELD_ numbers, ERROR_ result codes
 * and NAME_ key strings. All are static final, so callers read them without an instance. The
 * constructor only stores the given ProtoDefs, null included, in outer, and no constant here reads
 * it.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$Bind {
	final ProtoDefs outer;
	public ProtoDefs$Bind(ProtoDefs parent){
		outer = parent;
	}
	public static final int CONN_TYPE_UNKNOWN = 0;
	public static final int CONN_TYPE_GPRS = 1;
	public static final int CONN_TYPE_GPRS_PROXY = 2;
	public static final int CONN_TYPE_WLAN = 3;
	public static final int PLATFORM_IOS = 1;
	public static final int PLATFORM_ANDROID = 2;

	public static final int FIELD_CONN_TYPE = 0;
	public static final int FIELD_SINCE_ID = 1;
	public static final int FIELD_VERSION = 2;
	public static final int FIELD_PREVIOUS_VERSION = 3;
	public static final int FIELD_PLATFORM = 4;
	public static final int FIELD_MODEL = 5;

	/**
	 * ERROR_OK is the only zero code. The others are sparse, so a value between them, such as 2,
	 * matches none of them.
	 */
	public static final int ERROR_OK = 0;
	public static final int ERROR_BADAUTH = 1;
	public static final int ERROR_TOKEN_EXPIRED = 16;
	public static final int ERROR_SERVER_BUSY = 125;
	public static final int ERROR_SERVER_INTERNAL = 126;

	public static final String NAME_CONN_TYPE = "conn_type";
	public static final String NAME_VERSION = "version";
	public static final String NAME_PREVIOUS_VERSION = "previous_version";
	public static final String NAME_PLATFORM = "platform";
	public static final String NAME_MODEL = "model";
}
