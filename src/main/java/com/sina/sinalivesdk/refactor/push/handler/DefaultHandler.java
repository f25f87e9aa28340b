/*
 * Catch-all packet handler that logs the header's type, proto and tid as an error and does nothing
 * else, so the packet is lost.
 */
package com.sina.sinalivesdk.refactor.push.handler;

import com.sina.sinalivesdk.util.DebugLog;

/**
 * Fallback for a packet that answers no request and is no room push: it is only logged.
 */
public final class DefaultHandler extends BaseHandler {

	@Override
	public final void execute() {
		DebugLog.logError("DefaultHandler", "no handler for type=" + header.type() + ", proto=" + header.proto() + ", tid=" + header.tid() + ", dropped");
	}

	@Override
	public final String getName() {
		return "DefaultHandler";
	}
}
