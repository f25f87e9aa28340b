/*
 * Sends queued requests one at a time in queue order. The head is peeked, built into PostData,
 * sent on a pooled connection chosen by its tid, and removed only after the send loop ends,
 * whatever its result. A head marked waiting stays in place and is checked again on the next pass.
 * stopRunning clears the queue before ending the loop.
 */
package com.sina.sinalivesdk.refactor.post;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.queue.MessageQueue;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.util.DebugLog;

public final class SinglePostThread
        extends WorkerThread {
    private volatile boolean waiting = false;
    private MessageQueue<PostMessage> requestQueue;

    public SinglePostThread(WBIMLiveClient client, MessageQueue<PostMessage> requestQueue, PostEngine engine) {
        super(client, null, engine);
        this.requestQueue = requestQueue;
    }

    @Override
    public final void run() {
        super.run();
        this.thread.setName("DMSinglePostThread");
        long threadId = this.thread.getId();
        DebugLog.error("DMSinglePostThread", "single post thread start, id=" + threadId);

        Thread thisThread = Thread.currentThread();
        while (this.thread == thisThread) {
            try {
                PostMessage request = this.requestQueue.peek();
                if ((request != null) && (!request.isWaiting())) {
                    // A cancelled request is removed without being sent.
                    if (!request.isCancelled()) {
                        int result = sendRequest(request);
                        // a result of 3 waits until the flag is cleared, then resends
                        while (result == 3) {
                            this.waiting = true;
                            // Inside this loop only an interrupt clears the flag, and it also sets
                            // 100. The check below then skips the resend and sets 6, which ends
                            // the loop. For example, a send gives 3, the flag is cleared, the
                            // resend gives 0, and the request is removed.
                            while (this.waiting) {
                                try {
                                    Thread.sleep(10L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    this.waiting = false;
                                    result = 100;
                                }
                            }
                            // A request cancelled during the wait is not resent.
                            if ((result != 100) && (!request.isCancelled())) {
                                result = sendRequest(request);
                            } else {
                                result = 6;
                            }
                        }
                    }
                    this.requestQueue.take();
                    DebugLog.error("DMSinglePostThread", "request " + request.requestInfo() + " removed from queue.");
                }
            } catch (InterruptedException e) {
                DebugLog.errorWithCause("DMSinglePostThread", "requestQueue interrupted.", e);
                break;
            }
        }
        DebugLog.error("DMSinglePostThread", "single post thread end, id=" + threadId);
    }

    private static int sendRequest(PostMessage request) {
        if (request == null)
            throw new NullPointerException("can't post a null request");
        // build(true) packs the request. Its tid picks the connection, and the connection's send
        // result becomes the result code here.
        PostData postData = request.build(true);
        if (DebugLog.enabled) {
            String tag = request.getClass().getSimpleName();
            DebugLog.logInfo(tag, postData.toString());
        }
        DebugLog.error("DMSinglePostThread", "request " + request.requestInfo() + " , tid " + postData.tid + " started.");
        Connection connection = ConnectionPoolHolder.instance.acquire(postData.tid);
        return connection.send(postData);
    }

    @Override
    public final void stopRunning() {
        DebugLog.logError("DMSinglePostThread", "stop run.");
        this.requestQueue.clear();
        super.stopRunning();
    }
}
