/*
 * Runs on PushRequestMap's executor and fails requests that wait too long. While the map holds
 * entries, it scans them, reports each expired request to its response helper with code 2 and
 * removes it, then sleeps one second. Once the map is empty, it sets purgeStopped so the next add
 * restarts it.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.Iterator;
import java.util.Set;

final class TimeoutPurgeTask implements Runnable {
	private PushRequestMap owner;

	TimeoutPurgeTask(PushRequestMap owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			if (owner.requests == null) {
				DebugLog.logError("PushRequestMap",
						"map == null when purgeTimeout, return");
				return;
			}

			DebugLog.logInfo("PushRequestMap", "purgeTimeoutRequest()!!!!");
			long nano = System.nanoTime();

			while (!owner.requests.isEmpty()) {
				Set<java.util.Map.Entry<Long, PostData>> set = this.owner.requests
						.entrySet();
				Iterator<java.util.Map.Entry<Long, PostData>> iterator = set
						.iterator();
				while (iterator.hasNext()) {
					DebugLog.logInfo("PushRequestMap", "timeout check cycle start!!");
					long currentTime = System.nanoTime();
					java.util.Map.Entry<Long, PostData> entry = iterator
							.next();
					long requestTid = entry.getKey().longValue();
					PostMessage message = entry.getValue()
							.getRequest();

					DebugLog.logInfo("PushRequestMap", "message : "
							+ message.requestId());

					// startTime and timeout are compared as a System.nanoTime difference, so a
					// timeout of 5000000000 expires a request 5 s after its start.
					if (currentTime - message.startTime() > message.timeout()) {

						DebugLog.logError(
								"PushRequestMap",
								"request " + message.requestInfo() + ", requestTid=" + requestTid + " timeout.");
						message.getResponseHelper().handleResponse(
								2, null, null, null,
								message.getHeader().getRequestId());
						// Removing through the iterator is allowed on a ConcurrentHashMap entry
						// set and does not disturb the ongoing scan.
						iterator.remove();

					}
				}
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			owner.purgeStopped = true;
		} catch (Exception e) {
			DebugLog.logError("PushRequestMap",
					"exception : purgeTimeoutRequest()");
		}
	}
}
