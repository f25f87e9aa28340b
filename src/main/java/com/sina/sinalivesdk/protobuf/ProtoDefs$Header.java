/*
 * Error codes, flag bits and field numbers, with no key strings, for a message header. FIELD_
 * numbers run 0 to 21, with 3 and 19 left out.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$Header {
	final ProtoDefs outer;
	public ProtoDefs$Header(ProtoDefs parent){
		outer = parent;
	}
	/**
	 * ERROR_CODE_ values run 1 to 5. None is 0, so a zero code matches nothing here.
	 */
	public static final int ERROR_CODE_PROTOCOL = 1;

	public static final int ERROR_CODE_INTERNAL = 2;

	public static final int ERROR_CODE_BADAUTH = 3;

	public static final int ERROR_CODE_CAPTCHA = 4;

	public static final int ERROR_CODE_CAPERROR = 5;

	/**
	 * Each FLAG_ is a different single bit, so flags combine with | and are tested with &. For
	 * example, FLAG_BATCH | FLAG_GZIP gives 0x3, and 0x3 & FLAG_RESEND gives 0.
	 */
	public static final byte FLAG_BATCH = 0x1;
	public static final byte FLAG_GZIP = 0x2;
	public static final byte FLAG_RESEND = 0x4;

	public static final byte FLAG_REDELIVER = 0x8;

	public static final byte FLAG_SPREAD = 0x10;

	public static final byte FLAG_NOSORT = 0x20;

	/**
	 * FLAG_NOACK (0x40) is the highest single bit a positive byte can hold. 0x80 lies outside
	 * Java's byte range of -128 to 127 and would need a cast.
	 */
	public static final byte FLAG_NOACK = 0x40;

	public static final int FIELD_TID = 0;
	public static final int FIELD_PREV_TID = 1;
	public static final int FIELD_GDID = 2;
	public static final int FIELD_ACCESS_TOKEN = 4;
	public static final int FIELD_TYPE = 5;
	public static final int FIELD_PROTO = 6;
	public static final int FIELD_TIMESTAMP = 7;
	public static final int FIELD_ERROR_CODE = 8;
	public static final int FIELD_FLAG = 9;
	public static final int FIELD_TARGET_UID = 10;
	public static final int FIELD_CAPTCHA_INFO = 11;
	public static final int FIELD_SEQ_ID = 12;
	public static final int FIELD_ERROR_MSG = 13;
	public static final int FIELD_OPTIONS = 14;
	public static final int FIELD_AUXILIARIES = 15;
	public static final int FIELD_SYNC_VERSION = 16;
	public static final int FIELD_CHANNEL = 17;
	/**
	 * FIELD_REQUEST_ID (18) and FIELD_REQUESTID (21) are separate numbers despite their similar
	 * names.
	 */
	public static final int FIELD_REQUEST_ID = 18;
	public static final int FIELD_AUTHORIZATION = 20;
	public static final int FIELD_REQUESTID = 21;
}
