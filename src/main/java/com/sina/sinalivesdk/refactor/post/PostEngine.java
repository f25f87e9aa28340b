/*
 * Routes each posted message to one of two request queues and runs one consumer thread per queue
 * on the client's thread pool. Messages that prefer or require the multi queue go to singleQueue,
 * capped at 64 and drained by MultiPostRequestThread. All others, including null, go to
 * multiQueue, drained by SinglePostThread. The engine also owns the PostQueue of packed data
 * shared by the multi thread's workers and packers. stop ends both threads and closes the pooled
 * connections.
 */
package com.sina.sinalivesdk.refactor.post;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.queue.BoundedLinkedQueue;
import com.sina.sinalivesdk.queue.MessageQueue;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.refactor.messages.PostMessage.QueuePreference;
import com.sina.sinalivesdk.util.DebugLog;

/**
 * 访问管理器
 */
public final class PostEngine {
    private MessageQueue<PostMessage> multiQueue;
    private MessageQueue<PostMessage> singleQueue;
    private PostQueue<PostData> queue;
    private SinglePostThread singleThread;
    private MultiPostRequestThread multiThread;
    private WBIMLiveClient client;

    public PostEngine(WBIMLiveClient client) {
        this.client = client;
        this.multiQueue = new BoundedLinkedQueue<PostMessage>();
        this.singleQueue = new BoundedLinkedQueue<PostMessage>(64);
        this.queue = new PostQueue<PostData>(64);
        // The single-post thread is given multiQueue and the multi-request thread is given
        // singleQueue, matching the routing in post.
        this.singleThread = new SinglePostThread(this.client, this.multiQueue, this);
        this.multiThread = new MultiPostRequestThread(this.client, this.singleQueue, this);
    }

    public final boolean isRunning() {
        // True while either consumer thread is still running.
        return (this.singleThread.isRunning()) || (this.multiThread.isRunning());
    }

    public final void start() {
        DebugLog.error("DMPostEngine", "post engine start ---------------");
        this.client.getThreadPool().execute(this.singleThread);
        this.client.getThreadPool().execute(this.multiThread);
    }

    public final void stop() {
        DebugLog.error("DMPostEngine", "post engine stop ---------------");
        this.singleThread.stopRunning();
        this.multiThread.stopRunning();
        // Closing happens on a separate thread, so stop returns before the connections are closed.
        ConnectionPoolHolder.instance.reset();
    }

    public final PostQueue<PostData> getQueue() {
        return this.queue;
    }

    public final void post(PostMessage message) {
        QueuePreference preference;
        // Only MultiQueuePreferred and MultiQueueOnly take this branch. getPreference is read
        // inside the condition, so a null message never reaches this branch.
        if ((message != null) && (((preference = message.getPreference()) == QueuePreference.MultiQueuePreferred) || (preference == QueuePreference.MultiQueueOnly))) {
            try {
                this.singleQueue.put(message);
            } catch (InterruptedException e) {
                DebugLog.errorWithCause("DMPostEngine", "put to single queue interrupted.", e);
                // The message is not queued: keep the interrupt and tell the caller, as a failed send.
                Thread.currentThread().interrupt();
                if (message != null && message.getResponseHelper() != null) {
                    message.getResponseHelper().handleResponse(1, null, null, null);
                }
            }
        } else {
            try {
                this.multiQueue.put(message);
                DebugLog.logError("DMPostEngine", "put to multi queue interrupted.");
            } catch (InterruptedException e) {
                DebugLog.errorWithCause("DMPostEngine", "put to multi queue interrupted.", e);
                // The message is not queued: keep the interrupt and tell the caller, as a failed send.
                Thread.currentThread().interrupt();
                if (message != null && message.getResponseHelper() != null) {
                    message.getResponseHelper().handleResponse(1, null, null, null);
                }
            }
        }
    }
}
