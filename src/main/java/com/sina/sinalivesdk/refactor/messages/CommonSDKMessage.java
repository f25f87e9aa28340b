/*
 * Sends a CommonSDKRequest's JSON as the one "request" field of a live-SDK user request, with a
 * RequestHeader fixed at construction and reused by each build.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.protobuf.RequestField;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.request.CommonSDKRequest;
import com.sina.sinalivesdk.util.DebugLog;

/**
 * 
 * @description 通用SDK消息
 */
public class CommonSDKMessage extends PostMessage{

    private CommonSDKRequest request;
	public CommonSDKMessage(WBIMLiveClient client, CommonSDKRequest request) {
		super(client);
		this.request = request;
        this.header = new RequestHeader(ProtoDefs.TYPE_SDK_LIVE, ProtoDefs.PROTO_SDK_LIVE_USER, this.authProvider);
	}

	@Override
	public PostData build(boolean save) {
		// The log tag is the same string requestName returns, so log lines and requestInfo output
		// can be matched by it.
		DebugLog.logInfo("CommenSDKMessage", request.getRequestJson());
        RequestSet requestSet = new RequestSet();
        requestSet.put(new RequestField<>("request", 0, request.getRequestJson()));
        return new PostData(this, header, requestSet, save, true);
	}

	@Override
	public String requestName() {
        return "CommenSDKMessage";
	}

}
