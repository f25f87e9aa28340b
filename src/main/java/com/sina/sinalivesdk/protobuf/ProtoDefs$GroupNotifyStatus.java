/*
 * Status codes and field numbers 0 to 3, with key strings, for a group notify status.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$GroupNotifyStatus {
	final ProtoDefs outer;
	public ProtoDefs$GroupNotifyStatus(ProtoDefs parent){
		outer = parent;
	}
	/**
	 * STATUS_ values are 0, 3 and 4, and no constant holds 1 or 2. STATUS_READ and STATUS_PLAYED
	 * equal STATUS_READ and STATUS_AUDIO_READ in ProtoDefs$P2PStatusNotify.
	 */
	public static final int STATUS_UNREAD = 0;
	public static final int STATUS_READ = 3;
	public static final int STATUS_PLAYED = 4;
    public static final int FIELD_FROM = 0;
    public static final int FIELD_TO = 1;
    public static final int FIELD_STATUS = 2;
    public static final int FIELD_IDS = 3;
    
    public static final String NAME_FROM = "from";
    public static final String NAME_TO = "to";
    public static final String NAME_STATUS = "status";
    public static final String NAME_IDS = "ids";
}
