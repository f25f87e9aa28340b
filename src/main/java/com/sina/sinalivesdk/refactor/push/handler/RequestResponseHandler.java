/*
 * Handles the reply to an earlier request by passing its bound header and body to the callback
 * with status 0.
 */
package com.sina.sinalivesdk.refactor.push.handler;

import com.sina.sinalivesdk.refactor.push.PushResponseCallback;

public final class RequestResponseHandler extends BaseHandler {

	private PushResponseCallback callback;

	public RequestResponseHandler(PushResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void execute() {
		callback.onResponse(0, header, body);
	}

	@Override
	public final String getName() {
		return "RequestResponseHandler";
	}
}
