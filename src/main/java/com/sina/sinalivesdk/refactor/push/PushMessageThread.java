/*
 * Runs a consumer thread that takes batches of push packets from a blocking queue and processes
 * each batch on that thread. enqueue copies the caller's list into a new batch, so later changes
 * to that list do not reach the queued batch. run loops on take until it is interrupted or until
 * the inherited thread field stops pointing at the running thread. For each batch, every packet is
 * parsed into a header and body and turned into a handler first. Only then are the handlers
 * executed, in packet order.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.protobuf.CodedInputStream;
import com.sina.sinalivesdk.protobuf.ResponseParser;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.refactor.push.handler.ResponseHandler;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import junit.framework.Assert;

public final class PushMessageThread extends PushThread {
	/**
	 * The queue is built without a capacity, so put never waits for space.
	 */
	private LinkedBlockingQueue<PushBatch> messageQueue = new LinkedBlockingQueue<PushBatch>();

	public PushMessageThread(WBIMLiveClient client,PushEngine engine) {
		super(client,engine);
	}

	@Override
	public void startThread() {
		super.startThread();
	}

	public void enqueue(List<PushPacket> packets) {
		// A null list is dropped without logging.
		if (packets == null) {
			return;
		}

		PushBatch batch = new PushBatch();
		batch.packets = new CopyOnWriteArrayList<PushPacket>(packets);
		
		try {
			// Because the queue is unbounded, put can only fail through an interrupt; the batch is
			// then lost and only logged.
			messageQueue.put(batch);
		} catch (InterruptedException e) {
			DebugLog.errorWithCause("PushMessageThread", "putAll message error.", e);
		}
	}

	@Override
	public void run() {
		super.run();
		thread.setName("PushMessageThread");
		DebugLog.error("PushMessageThread", "push msg thread start, id=" + thread.getId() + ", name=" + thread.getName());
		Thread thisThread = Thread.currentThread();
		// The loop ends once LiveWorker.thread no longer refers to this thread, checked after each
		// batch. An interrupt during take ends it at once.
		while (thread == thisThread) {
			PushBatch batch = null;
			try {
				batch = messageQueue.take();
			} catch (InterruptedException e1) {
				DebugLog.error("PushMessageThread", "push msg thread interrupted.");
				break;
			}

			if (batch != null) {
				processBatch(batch);
			}
		}
		DebugLog.error("PushMessageThread", "push msg thread, end.......................");
	}

	private void processBatch(PushBatch batch) {
		List<PushPacket> packets = batch.packets;
		Assert.assertTrue(packets.size() > 0);
		long maxSyncId = 0;
		try {
			List<ResponseHandler> handlers = new ArrayList<ResponseHandler>(packets.size());

            try {
				// Every packet is parsed before any handler runs, so one malformed packet aborts
				// the whole batch and none of its handlers execute.
				for (PushPacket packet : packets) {
					// header and body are read one after the other from the same stream
					CodedInputStream stream = CodedInputStream.newInstance(packet.getData());
					ResponseHeader header = ResponseParser.parseHeader(stream);
					HashMap<Integer, Object> body = ResponseParser.parseBody(stream, header);
					// queueIt is the inverse of the urgent flag: urgent packets pass false, all
					// others true.
					ResponseHandler handler = ByteFormatter.createHandler(client.authProvider(), engine, header, body, (packet.isUrgent() ? false : true));
					handlers.add(handler);
				}
				// Handlers run in the order of the packets; an exception thrown by one skips the
				// handlers after it, and the failure is only logged.
				for (ResponseHandler handler : handlers) {
					handler.execute();
					ResponseHeader header = handler.getHeader();
					maxSyncId = Math.max(maxSyncId, header.syncVersion());
				}
			} catch (Exception e) {
				DebugLog.errorWithCause("PushMessageThread", "error in processMessage", e);
			}
		} catch (Exception e) {
			DebugLog.errorWithCause("PushMessageThread", "error in processMessage", e);
		}
	}
}
