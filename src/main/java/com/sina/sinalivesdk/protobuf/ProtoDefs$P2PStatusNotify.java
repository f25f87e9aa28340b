/*
 * Status codes and field numbers 0 to 4, with key strings, for a peer-to-peer status notice.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$P2PStatusNotify {
	final ProtoDefs outer;
	public ProtoDefs$P2PStatusNotify(ProtoDefs parent){
		outer = parent;
	}
	/**
	 * STATUS_READ (3) and STATUS_AUDIO_READ (4) carry the same values as STATUS_READ and
	 * STATUS_PLAYED in ProtoDefs$GroupNotifyStatus. No status here is 0, 1 or 2.
	 */
	public static final int STATUS_READ = 3;
	public static final int STATUS_AUDIO_READ = 4;

	public static final int FIELD_FROM = 0;
	public static final int FIELD_TO = 1;
	public static final int FIELD_CLASS = 2;
	public static final int FIELD_STATUS = 3;
	public static final int FIELD_IDS = 4;
	
	public static final String NAME_FROM = "from";
	public static final String NAME_TO = "to";
	public static final String NAME_CLASS = "class";
	public static final String NAME_STATUS = "status";
	public static final String NAME_IDS = "ids";
}
