/*
 * Base for push engine workers, which run as tasks on the client's thread pool rather than owning
 * a thread; all of them share the engine, whose data state tells whether the socket is up.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.refactor.services.LiveWorker;
import com.sina.sinalivesdk.util.DebugLog;

/**
 * A worker of the push engine, run on the client's thread pool.
 */
public abstract class PushThread extends LiveWorker {

	protected PushEngine engine;

	public PushThread(WBIMLiveClient client, PushEngine engine) {
		super(client);
		this.engine = engine;
	}

	/**
	 * Stops the worker and runs it again from the start.
	 */
	public void reset() {
		DebugLog.logInfo("PushThread", getClass().getSimpleName() + " reset");
		// Stop comes first so the old run ends before a fresh one is queued.
		stop();
		startThread();
	}

	public void startThread() {
		client.getThreadPool().execute(this);
	}

	/**
	 * True while the engine's runner is in its data state, that is while the push socket is up.
	 */
	public boolean isConnected() {
		return engine.isDataStateRunning();
	}
}
