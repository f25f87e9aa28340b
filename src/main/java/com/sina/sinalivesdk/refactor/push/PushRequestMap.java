/*
 * Tracks sent requests by tid until they are answered or time out. add stores a request and
 * restarts the timeout task if it has stopped. The task runs on a single-thread executor, scans
 * the map once per second while it is non-empty and sets purgeStopped when the map empties. remove
 * and clear act on the map directly; after close, both return without doing anything.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PushRequestMap {
	ConcurrentHashMap<Long, PostData> requests = null;
	private ExecutorService executor;
	/**
	 * Set by TimeoutPurgeTask when it exits; read and reset by add.
	 */
	boolean purgeStopped;
	
	public PushRequestMap() {
		purgeStopped = false;
		requests = new ConcurrentHashMap<Long, PostData>();
		executor = Executors.newSingleThreadExecutor();
		// If the task finds the map empty when it runs, it stops at once and sets purgeStopped, so
		// the first add restarts it.
		startTimeoutCheck();
	}
	
	
	
	private void startTimeoutCheck() {
		executor.execute(new TimeoutPurgeTask(this));
	}

	public void close() {
		if (requests != null) {
			requests.clear();
			requests = null;
		}
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
	}

	public void add(final PostData data) {
		DebugLog.logInfo("PushRequestMap",
				"add(final PostData data) : " + data.tid);
		PostMessage message = data.getRequest();
		long requestTid = data.tid;
		// Tids of zero or below are rejected, and a tid already present has its request replaced.
		if(requestTid <= 0)
			throw new IllegalArgumentException();
		this.requests.put(requestTid, data);
		DebugLog.error("PushRequestMap", message.requestInfo() + ", requestTid="
					+ requestTid + " added to map.");
		synchronized(executor){	
			// Checking and clearing purgeStopped under one monitor keeps two concurrent adds from
			// both starting a task.
			if (executor != null && purgeStopped) {
				DebugLog.logInfo("PushRequestMap", "Timeout check need to restart!!");
				purgeStopped = false;
				startTimeoutCheck();
			}
		}
	}

	public PostData remove(long reqTid) {
		if (requests == null) {
			DebugLog.logError("PushRequestMap",
					"map == null when remove, return");
			return null;
		}
		
		DebugLog.logInfo(
				"PushRequestMap",
				"remove(long requestTid) : " + reqTid);
		// Returns null when no request has this tid.
		return requests.remove(reqTid);
	}

	public void clear() {
		if (requests == null) {
			DebugLog.logError("PushRequestMap",
					"map == null when clear, return");
			return;
		} else {
			DebugLog.logInfo("PushRequestMap", "clear map");
			requests.clear();
			return;
		}
	}

}
