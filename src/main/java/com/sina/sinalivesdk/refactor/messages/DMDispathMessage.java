/*
 * Sends a DispathRequest's JSON as one "request" field under a live-SDK dispatch RequestHeader.
 * build logs the JSON and wraps the header and field in PostData with the caller's save flag.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.protobuf.RequestField;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.request.DispathRequest;
import com.sina.sinalivesdk.util.DebugLog;

/**
 * 
 * @description 分发
 */
public class DMDispathMessage extends PostMessage{
	
	private DispathRequest request;
	
	public DMDispathMessage(WBIMLiveClient client, DispathRequest request) {
		// This is the only message in this group that passes a queue preference, SingleQueueOnly,
		// plus a false flag to the PostMessage constructor, instead of using the one-argument
		// form.
		super(client, QueuePreference.SingleQueueOnly, false);
		this.request = request;
		this.header = new RequestHeader(ProtoDefs.TYPE_SDK_LIVE, ProtoDefs.PROTO_SDK_LIVE_DISPATCH, this.authProvider);
	}

	@Override
	public PostData build(boolean save) {
		DebugLog.logInfo("DMDispathMesaage", request.getRequestJson());
		RequestSet requestSet = new RequestSet();
		requestSet.put(new RequestField<>("request", 0, request.getRequestJson()));
		return new PostData(this, header, requestSet, save, true);
	}

	@Override
	public String requestName() {
		return "DMDispathMesaage";
	}

}
