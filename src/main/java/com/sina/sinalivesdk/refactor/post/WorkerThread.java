/*
 * Shared base for post workers: keeps the engine and, for senders, the queue they drain, and
 * stopRunning ends the loop through LiveWorker's stop.
 */
package com.sina.sinalivesdk.refactor.post;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.refactor.services.LiveWorker;

/**
 * Base of the post threads: a LiveWorker holding the engine and, for send workers, the engine's
 * PostQueue (null for the request threads).
 */
public abstract class WorkerThread extends LiveWorker {
    /**
     * Wildcard element type, since the base never reads items and only subclasses do.
     */
    protected PostQueue<?> queue;
    protected PostEngine engine;

    public WorkerThread(WBIMLiveClient client, PostQueue<?> queue, PostEngine engine) {
        super(client);
        this.queue = queue;
        this.engine = engine;
    }

    /**
     * Clears the running thread and interrupts it, so the run loop ends.
     */
    public void stopRunning() {
        stop();
    }
}
