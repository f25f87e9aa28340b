/*
 * Sends a ForBidMsgRequest's JSON as one "request" field under a live-SDK user RequestHeader.
 * build logs the JSON and wraps the header and field in PostData, passing save through.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.protobuf.RequestField;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.request.ForBidMsgRequest;
import com.sina.sinalivesdk.util.DebugLog;

public class ForBiddenMessage extends PostMessage{
    private ForBidMsgRequest request;
	/**
	 * request must not be null, as build calls getRequestJson on it unchecked.
	 */
	public ForBiddenMessage(WBIMLiveClient client,ForBidMsgRequest request) {
		super(client);
		this.request = request;
        // Created once at construction and shared by every build of this instance.
        this.header = new RequestHeader(ProtoDefs.TYPE_SDK_LIVE, ProtoDefs.PROTO_SDK_LIVE_USER, this.authProvider);
	}

	@Override
	public PostData build(boolean save) {
		DebugLog.logInfo("ForBiddenMessage", request.getRequestJson());
        RequestSet requestSet = new RequestSet();
        requestSet.put(new RequestField<>("request", 0, request.getRequestJson()));
        return new PostData(this, header, requestSet, save, true);
	}

	@Override
	public String requestName() {
        return "ForBiddenMessage";
	}
}
