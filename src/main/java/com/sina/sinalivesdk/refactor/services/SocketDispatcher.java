package com.sina.sinalivesdk.refactor.services;

import java.io.InputStream;

/**
 * A sender PostConnection writes packets through and reads the replies from.
 */
public interface SocketDispatcher {
    /**
     * Sends one packet for the given tid; 0 means sent, any other value is an error code.
     */
    int dispatch(byte[] data, long tid);

    /**
     * The stream the reply to the last dispatched packet is read from.
     */
    InputStream getResponseStream();

    /**
     * Closes the underlying socket or drops the request state.
     */
    void release();
}
