/*
 * Base for runnable workers bound to a WBIMLiveClient; it tracks the thread running the worker so
 * callers can ask whether it runs and stop it by interrupt.
 */
package com.sina.sinalivesdk.refactor.services;

import com.sina.sinalivesdk.WBIMLiveClient;

public abstract class LiveWorker implements Runnable{
    protected WBIMLiveClient client;
    protected volatile Thread thread = null;

    public LiveWorker(WBIMLiveClient client) {
        this.client = client;
    }

    public final boolean isRunning() {
        return thread != null;
    }

    public void stop() {
        // Copying to a local before clearing the field makes isRunning turn false at once, while
        // the interrupt still reaches the thread that was running.
        Thread runThread = this.thread;
        this.thread = null;
        if (runThread != null)
            runThread.interrupt();
    }

    @Override
    public void run() {
        // Until this runs, thread stays null, so isRunning reports false and stop has nothing to
        // interrupt.
        this.thread = Thread.currentThread();
    }
}
