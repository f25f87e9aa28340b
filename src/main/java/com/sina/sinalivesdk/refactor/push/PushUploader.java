package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends queued PostData over the keep-alive channel while the engine is in its data state.
 */
public final class PushUploader extends UploadThreadBase {

	/**
	 * 上传数据的消息队列
	 */
	private final LinkedBlockingQueue<PostData> uploadQueue;
	private PushEngine engine;

	public PushUploader(WBIMLiveClient client,final PushEngine engine, LinkedBlockingQueue<PostData> uploadQueue) {
		super(client);
		this.engine = engine;
		this.uploadQueue = uploadQueue;
	}

	@Override
	public void clearQueue() {
		if (uploadQueue != null) {
			uploadQueue.clear();
		}
	}

	@Override
	public void run() {
		super.run();
		try {
			// Runs until interrupted while waiting on the queue.
			while (true) {
				PostData data = uploadQueue.take();
				DebugLog.logError("PushUploader","MPSUploader uploadQueue.take()");

				if (DebugLog.enabled) {
					DebugLog.logInfo(data.getRequest().getClass().getSimpleName(),data.toString());

				}
				// With no channel, or outside the data state, the item already taken is not sent
				// and is reported as a failed send (1, as a closed channel gives).
				int result = 1;
				if(null != engine.getKeepAlive() && engine.currentState.equals(engine.dataState)){
					result = engine.getKeepAlive().send(data);
				}
				if (result != 0) {
					// Send failed, report the error through the request's response helper
					DebugLog.logError("PushUploader","Send Failed, sendresult = " + result);
					// A nonzero send result is reported through the request's response helper
					// with null payloads.
					// An ack has no helper; without this check its failed send would end this loop.
					if (data.getRequest().getResponseHelper() != null) {
						data.getRequest().getResponseHelper().handleResponse(result, null, null, data, data.getRequest().getHeader().getRequestId());
					}
					uploadQueue.remove(data);
				}
			}
		} catch (InterruptedException e) {
			DebugLog.errorWithCause("PushUploader", "wait queue failed.", e);
		}
	}
}
