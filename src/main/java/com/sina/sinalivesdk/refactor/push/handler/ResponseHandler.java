/*
 * Contract for a handler built from one parsed push packet and run later.
 */
package com.sina.sinalivesdk.refactor.push.handler;

import com.sina.sinalivesdk.refactor.messages.ResponseHeader;

public interface ResponseHandler {

	ResponseHeader getHeader();

	void execute();
	
	String getName();
}
