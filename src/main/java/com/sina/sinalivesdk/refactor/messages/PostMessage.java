/*
 * Base of every outgoing request. It gives each instance an id from a shared counter and records
 * routing: the queue preference, multi-socket use and whether the message goes over HTTP. It also
 * holds the header, the response helper and the timing state that the sending side reads.
 * Subclasses produce packets through build, and each PostData resets startTime, so a timeout is
 * measured from the latest build.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * @description 发往服务器的请求消息基类. Subclasses set header in their constructor and build the
 * body in build.
 */
public abstract class PostMessage extends BaseMessage {

	/**
	 * Which PostEngine queue takes the message: SingleQueueOnly goes to the thread that sends one
	 * message at a time, the other two to the multi-worker thread.
	 */
	public enum QueuePreference {
		SingleQueueOnly, MultiQueuePreferred, MultiQueueOnly
	}

	/**
	 * Shared by every subclass. Ids start at 1 and, as with any AtomicInteger, wrap to negative
	 * after Integer.MAX_VALUE.
	 */
	private static final AtomicInteger requestIdCounter = new AtomicInteger();

	/**
	 * A request still pending this long after it was built counts as timed out (System.nanoTime
	 * units).
	 */
	private static final long TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(20);

	/**
	 * Protected and non-final because subclass constructors assign it after super returns; it is
	 * null until then.
	 */
	protected RequestHeader header;
	private final QueuePreference preference;
	private final boolean multiSocket;
	private final int requestId;
	/**
	 * System.nanoTime of the last build, set by PostData.
	 */
	long startTime;
	/**
	 * Null until setResponseHelper is called.
	 */
	private ResponseHelper<?> responseHelper;
	private boolean isHttpRequest;
	/**
	 * volatile, so a value written on one thread is seen by the next read on another.
	 */
	private volatile boolean waiting;
	private volatile boolean cancelled;

	public PostMessage(WBIMLiveClient client) {
		// Default routing: the multi-worker queue where possible, and no multi-socket sending.
		this(client, QueuePreference.MultiQueuePreferred, false);
	}

	public PostMessage(WBIMLiveClient client, QueuePreference preference, boolean multiSocket) {
		super(client.authProvider());
		this.preference = preference;
		this.multiSocket = multiSocket;
		// Drawn once per instance, so rebuilding or resending a message keeps the same id.
		this.requestId = requestIdCounter.incrementAndGet();
	}

	/**
	 * 构建要发送的数据.
	 * 
	 * @param save 是否保存请求块
	 * 
	 * @return 要发送的数据，isFinished为true时是该消息的最后一块
	 */
	public abstract PostData build(boolean save);

	@Override
	public int requestId() {
		return requestId;
	}

	public RequestHeader getHeader() {
		return header;
	}

	public ResponseHelper<?> getResponseHelper() {
		return responseHelper;
	}

	public void setResponseHelper(ResponseHelper<?> responseHelper) {
		this.responseHelper = responseHelper;
	}

	public QueuePreference getPreference() {
		return preference;
	}

	public boolean isMultiSocket() {
		return multiSocket;
	}

	public boolean isWaiting() {
		return waiting;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isHttpRequest() {
		return isHttpRequest;
	}

	public void setIsHttpRequest(boolean isHttpRequest) {
		this.isHttpRequest = isHttpRequest;
	}

	/**
	 * Query string of an HTTP request; messages sent over a socket have none.
	 */
	public String getHttpRequestParams() {
		return "";
	}

	public long startTime() {
		return startTime;
	}

	/**
	 * The same 20 s, or 20,000,000,000 ns, for every message unless a subclass overrides it; that
	 * value needs a long.
	 */
	public long timeout() {
		return TIMEOUT_NANOS;
	}
}
