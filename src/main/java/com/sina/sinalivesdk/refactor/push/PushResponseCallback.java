/*
 * Callback contract with two events: a response carrying an HTTP code, a header and integer-keyed
 * results, and a session reset.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.refactor.messages.ResponseHeader;

import java.util.HashMap;

public interface PushResponseCallback {
	
	public abstract void onResponse(int httpCode, ResponseHeader respHeader, HashMap<Integer, Object> msgResult);
	public abstract void onSessionReset();
}
