/*
 * Sends an ExitRoomRequest's JSON as one "request" field with a PollRequestHeader for the live-SDK
 * socket protocol, the same header setup as CheckRoomMessage.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.protobuf.RequestField;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.request.ExitRoomRequest;

/**
 * 
 * @description 退房间消息.
 */
public class ExitRoomMessage extends PostMessage{
    
    private ExitRoomRequest request;
	public ExitRoomMessage(WBIMLiveClient client, ExitRoomRequest request) {
		super(client);
        this.request = request;
        // Made once, so every PostData from this instance shares this header.
        this.header = new PollRequestHeader(ProtoDefs.TYPE_SDK_LIVE, ProtoDefs.PROTO_SDK_LIVE_SOCKET, this.authProvider);
	}

	@Override
	public PostData build(boolean save) {
        // Unlike the other messages here, build writes no log line before building the request
        // set.
        RequestSet requestSet = new RequestSet();
        requestSet.put(new RequestField<>("request", 0, request.getRequestJson()));
        return new PostData(this, header, requestSet, save, true);
	}

	@Override
	public String requestName() {
		return "ExitRoomMessage";
	}

}
