/*
 * Runs one of the four sender workers owned by MultiPostRequestThread. It drains packed PostData
 * from the engine's shared queue, sends each item through a pooled connection chosen by its tid,
 * and reports back to its owner by index when data is finished and when it exits.
 */
package com.sina.sinalivesdk.refactor.post;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.util.DebugLog;

public final class MultiPostDataThread
        extends WorkerThread {
    private MultiPostRequestThread owner;
    private int index;

    public MultiPostDataThread(WBIMLiveClient client, PostQueue<?> queue, PostEngine engine, MultiPostRequestThread owner, int index) {
        super(client, queue, engine);
        this.owner = owner;
        this.index = index;
        DebugLog.error("DMMultiPostDataThread", "multi send thread[" + this.index + "], mQueue=" + this.queue);
    }

    @Override
    public final void run() {
        super.run();
        this.thread.setName("DMMultiPostDataThread");
        DebugLog.error("DMMultiPostDataThread", "multi send thread[" + this.index + "] start, id=" + this.thread.getId() + ", name=" + this.thread.getName());
        Thread thisThread = Thread.currentThread();
        // PostQueue.take does not block, so an empty queue makes this loop poll again at once
        // until the recorded thread changes.
        while (this.thread == thisThread) {
            PostData data = (PostData) this.queue.take();
            if (data != null) {
                PostMessage message = data.getRequest();
                if (DebugLog.enabled) {
                    String tag = message.getClass().getSimpleName();
                    DebugLog.logInfo(tag, data.toString());
                }
                DebugLog.error("DMMultiPostDataThread", "multi send thread[" + this.index + "], postMessage, tid:" + data.tid);
                Connection connection = ConnectionPoolHolder.instance.acquire(data.tid);
                connection.send(data);
                // Finished data asks the owner to stop. In multi-socket mode that stops all four
                // workers, not only this one.
                if (data.isFinished()) {
                    this.owner.stopThread(this.index);
                }
            }
        }
        // The index is marked idle before its slot is freed, so once waitForSlots sees room,
        // pickThreadIndex can already reuse it.
        this.owner.addIdle(this.index);
        DebugLog.error("DMMultiPostDataThread", "multi send thread[" + this.index + "], end.......................");
        this.owner.onThreadEnded(this.index);
    }
}
