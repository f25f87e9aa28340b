/*
 * Handles one room push: reads the JSON from the parsed body, turns it into a PushMessageModel and
 * passes it to the listener. It stops at the first of three checks that fails: the JSON does not
 * parse, the id was already seen, or no listener is set. Each drop is logged, so a missing message
 * can be traced in the log.
 */
package com.sina.sinalivesdk.refactor.push.handler;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.interfaces.WBIMLivePushListener;
import com.sina.sinalivesdk.json.WBIMLiveJsonUtil;
import com.sina.sinalivesdk.manager.FilterManager;
import com.sina.sinalivesdk.models.PushMessageModel;
import com.sina.sinalivesdk.protobuf.ProtoDefs$LiveResponse;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.HashMap;

/**
 * Delivers a room push (type 9, proto 5) to the client's push listener. The body holds the pushed
 * JSON in field 2. A message whose id was already seen is dropped. The provider and queueIt are
 * part of the handler factory's signature; a room push needs neither.
 */
public final class PushMessageTask implements Runnable {

	private ResponseHeader header;
	private HashMap<Integer, Object> body;

	public PushMessageTask(IAuthProvider authProvider, ResponseHeader header, HashMap<Integer, Object> body, boolean queueIt) {
		this.header = header;
		this.body = body;
	}

	@Override
	public void run() {
		String json = ByteFormatter.getString(body, ProtoDefs$LiveResponse.FIELD_RESPONSE);
		// The JSON is logged before parsing, so pushes that cannot be parsed still show up.
		DebugLog.logInfo("PushMessageTask", "push tid=" + header.tid() + ", data:" + json);
		PushMessageModel message = WBIMLiveJsonUtil.parseSendMessage(json);
		if (message == null) {
			DebugLog.logError("PushMessageTask", "push data not parsed, dropped");
			return;
		}
		// The same message can come twice, for example again after a reconnect
		if (message.getMsg() != null && FilterManager.instance().filterId(message.getMsg().getMid())) {
			DebugLog.logInfo("PushMessageTask", "msg " + message.getMsg().getMid() + " already delivered, dropped");
			return;
		}
		// The listener is read from the client singleton at run time, so a listener set after the
		// task was queued still gets the push; if none is set, the push is lost and not retried.
		WBIMLivePushListener listener = WBIMLiveClient.getInstance().getPushListener();
		if (listener == null) {
			DebugLog.logError("PushMessageTask", "no push listener, message dropped");
			return;
		}
		listener.onPushMessage(message);
	}
}
