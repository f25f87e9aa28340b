/*
 * Sends a reward request as a post message whose body is one string field holding the request's
 * JSON. The header marks it as an SDK live user request and uses the auth provider inherited from
 * PostMessage.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.protobuf.RequestField;
import com.sina.sinalivesdk.protobuf.RequestSet;
import com.sina.sinalivesdk.request.RewardRequest;
import com.sina.sinalivesdk.util.DebugLog;

/**
 * Desc: 赏
 */
@SuppressWarnings("unused")
public class RewardMessage extends PostMessage {
    private RewardRequest request;

    public RewardMessage(WBIMLiveClient client, RewardRequest request) {
        super(client);
        this.request = request;
        header = new RequestHeader(ProtoDefs.TYPE_SDK_LIVE, ProtoDefs.PROTO_SDK_LIVE_USER, authProvider);
    }

    @Override
    public PostData build(boolean save) {
        DebugLog.logInfo("RewardMessage", request.getRequestJson());
        RequestSet requestSet = new RequestSet();
        // Field number 0, named "request", carries the whole JSON payload; the same JSON is logged
        // just above.
        requestSet.put(new RequestField<>("request", 0, request.getRequestJson()));

        return new PostData(this, header, requestSet, save, true);
    }

    @Override
    public String requestName() {
        return "RewardMessage";
    }
}
