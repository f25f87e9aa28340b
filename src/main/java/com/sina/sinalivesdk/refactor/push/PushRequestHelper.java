/*
 * Sends a heartbeat request as a post through the singleton client's push engine. The callback is
 * wrapped in an IntervalResponseHelper that receives the reply.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.refactor.messages.HeartbeatMessage;
import com.sina.sinalivesdk.request.HeartBeatRequest;

public class PushRequestHelper {
    public static void sendHeartBeatMessage(HeartBeatRequest request, WBIMLiveValueCallBack<String> callBack) {
        HeartbeatMessage heartbeatMessage = new HeartbeatMessage(WBIMLiveClient.getInstance(), request);
        heartbeatMessage.setResponseHelper(new IntervalResponseHelper(callBack));
        // This goes through sendPost, so after the engine has stopped, the helper gets code 1 at
        // once and nothing is sent.
        WBIMLiveClient.getInstance().getPushEngine().sendPost(heartbeatMessage);
    }
}
