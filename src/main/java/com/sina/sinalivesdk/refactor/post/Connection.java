package com.sina.sinalivesdk.refactor.post;

import com.sina.sinalivesdk.refactor.messages.PostData;

/**
 * A pooled connection, taken by one tid at a time.
 */
public interface Connection {
    /**
     * Sends the packet of the tid that occupies this connection, hands the reply to the message's
     * ResponseHelper and frees the connection; returns 0 on success, an error code otherwise.
     */
    int send(PostData data);

    /**
     * Closes the senders if forced or idle for about two minutes.
     */
    void close(boolean isForce);

    /**
     * Takes the connection for tid if it is free.
     */
    boolean tryOccupy(long tid);
}
