/*
 * Field numbers and key strings for a session top request, in three sets that each restart at 0.
 */
package com.sina.sinalivesdk.protobuf;

public class ProtoDefs$SetSessionTopRequest{
	final ProtoDefs outer;
	public ProtoDefs$SetSessionTopRequest(ProtoDefs parent){
		outer = parent;
	}
	/**
	 * FIELD_UP and FIELD_DOWN, 0 and 1, share their numbers with FIELD_UIDS and FIELD_CHATIDS and
	 * with FIELD_TOP_UIDS and FIELD_TIMESTAMP. Only the name says which set is meant, since all of
	 * them are plain int.
	 */
	public static final int FIELD_UP = 0;
	public static final int FIELD_DOWN = 1;
	
	
	public static final int FIELD_UIDS = 0;
	public static final int FIELD_CHATIDS = 1;
	public static final int FIELD_GIDS = 2;
	public static final int FIELD_OPERATION = 3;
	
	// fields of a single operation entry
	public static final int FIELD_TOP_UIDS = 0;
	public static final int FIELD_TIMESTAMP = 1;
	public static final int FIELD_SUBTYPE = 2;
	public static final int FIELD_DOWNSTREM_OPERATION = 3;
	
	public static final String NAME_UP = "up";
	public static final String NAME_DOWN = "down";
	
	public static final String NAME_UIDS = "uids";
	public static final String NAME_CHATIDS = "chat_ids";
	public static final String NAME_GIDS = "gids";
	public static final String NAME_OPERATION = "operation";
}
