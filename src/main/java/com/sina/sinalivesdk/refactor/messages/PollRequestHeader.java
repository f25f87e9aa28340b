/*
 * Sets connection-level headers apart by their class alone; it adds no fields and overrides
 * nothing.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.refactor.services.IAuthProvider;

/**
 * Header of the requests that keep the room connection alive or act on it (check, join, exit,
 * heartbeat, ack). It is written exactly like a RequestHeader and draws its tid from the same
 * counter.
 */
public class PollRequestHeader extends RequestHeader {

    /**
     * All three arguments pass unchanged to RequestHeader.
     */
    public PollRequestHeader(int reqType, int proto, IAuthProvider provider) {
        super(reqType, proto, provider);
    }
}
