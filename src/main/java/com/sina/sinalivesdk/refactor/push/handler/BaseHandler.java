/*
 * Base class for push response handlers that stores the parsed header and body through
 * bindResponse. bindResponse returns the same instance, so a handler can be constructed and bound
 * in one expression. Subclasses read both fields in execute, so binding must happen before
 * execution.
 */
package com.sina.sinalivesdk.refactor.push.handler;

import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.util.DebugLog;
import com.sina.sinalivesdk.util.PacketDumper;

import java.util.HashMap;

public abstract class BaseHandler implements ResponseHandler {

    protected ResponseHeader header;

    protected HashMap<Integer, Object> body;

    @Override
    public final ResponseHeader getHeader() {
        return header;
    }

    public final ResponseHandler bindResponse(IAuthProvider provider, ResponseHeader header, HashMap<Integer, Object> body) {
        this.header = header;
        this.body = body;

        // With debug logging on, the body is dumped for every handler class except
        // RunnableHandler.
        if (DebugLog.enabled && !"RunnableHandler".equals(getClass().getSimpleName())) {
            DebugLog.logInfo(getClass().getSimpleName(), PacketDumper.getInstance().dumpMap(body, header));
        }

        return this;
    }

}
