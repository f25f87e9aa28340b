/*
 * Takes queued requests one at a time, starts one or all four of its workers on the client's
 * thread pool, and runs a PostWorker that packs the request into the engine's shared PostQueue for
 * those workers. threadIds holds the indexes of running workers and caps them at four. idleIds
 * holds ended workers that pickThreadIndex may reuse. A worker ends by calling addIdle and then
 * onThreadEnded, which frees its slot. multiSocket records the mode of the latest post so
 * stopThread knows whether to stop one worker or all of them.
 */
package com.sina.sinalivesdk.refactor.post;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.queue.MessageQueue;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class MultiPostRequestThread extends WorkerThread {
    private MessageQueue<PostMessage> requestQueue;

    private MultiPostDataThread[] workers;
    private final Lock lock = new ReentrantLock();

    private List<Integer> threadIds;

    private final List<Integer> idleIds;
    private boolean multiSocket = false;

    public MultiPostRequestThread(WBIMLiveClient client, MessageQueue<PostMessage> requestQueue, PostEngine engine) {
        super(client, null, engine);
        this.requestQueue = requestQueue;
        this.threadIds = Collections.synchronizedList(new ArrayList<Integer>());
        this.idleIds = Collections.synchronizedList(new ArrayList<Integer>());

        this.workers = new MultiPostDataThread[4];
        for (int i = 0; i < 4; i++) {
            this.workers[i] = new MultiPostDataThread(this.client, this.engine.getQueue(), this.engine, this, i);
        }
    }

    @Override
    public final void stopRunning() {
        DebugLog.logError("DMMultiPostRequestThread", "stop run.");
        for (int i = 0; i < 4; i++) {
            this.workers[i].stopRunning();
        }
        this.threadIds.clear();
        this.requestQueue.clear();
        super.stopRunning();
    }

    @Override
    public final void run() {
        super.run();
        this.thread.setName("DMMultiPostRequestThread");
        long threadId = this.thread.getId();
        DebugLog.error("DMMultiPostRequestThread", "multiu request thread start, id=" + threadId);

        Thread thisThread = Thread.currentThread();
        while (this.thread == thisThread) {
            try {
                // Waits up to two minutes for a request. A timeout clears the idle list, so the
                // next single-socket post picks its index at random.
                PostMessage request = this.requestQueue.poll(120000L, TimeUnit.MILLISECONDS);
                if (request == null) {
                    this.lock.lock();
                    try {
                        this.idleIds.clear();
                    } finally {
                        this.lock.unlock();
                    }
                } else if ((request.isCancelled()) || (post(request) != 1)) {
                    this.requestQueue.take();
                } else {
                    break;
                }
            } catch (InterruptedException e) {
                DebugLog.errorWithCause("DMMultiPostRequestThread", "interrupted in run.", e);
            }
        }
        DebugLog.error("DMMultiPostRequestThread", "multiu request thread id=" + threadId + ", end.................");
    }

    private int post(PostMessage request) {
        if (request == null)
            throw new NullPointerException("can't post a null request");
        DebugLog.error("DMMultiPostRequestThread", "request thread, start post, request=" + request.requestInfo());
        // A multi-socket request needs all four slots free and starts every worker, moving each
        // index from idle to running.
        if (request.isMultiSocket()) {
            if (!waitForSlots(4))
                return 1;
            this.multiSocket = true;
            for (int i = 0; i < 4; i++) {
                try {
                    removeIdle(Integer.valueOf(i));
                    this.threadIds.add(Integer.valueOf(i));
                    this.client.getThreadPool().execute(this.workers[i]);
                } catch (Exception e) {
                    DebugLog.errorWithCause("DMMultiPostRequestThread", "start thread exception", e);
                }
                DebugLog.error("DMMultiPostRequestThread", "start thread, taskCount=" + this.client.getThreadPool().getTaskCount() + ", activeCount=" + this.client.getThreadPool().getActiveCount() + ", poolSize=" + this.client.getThreadPool().getPoolSize() + ", largestPoolSize=" + this.client.getThreadPool().getLargestPoolSize());
            }
        } else {
            if (!waitForSlots(1)) {
                return 1;
            }
            this.multiSocket = false;
            // waitForSlots(1) leaves at least one index outside threadIds, so the forward probe in
            // pickThreadIndex can end.
            int threadIndex = pickThreadIndex();
            removeIdle(Integer.valueOf(threadIndex));
            this.threadIds.add(Integer.valueOf(threadIndex));
            this.client.getThreadPool().execute(this.workers[threadIndex]);
        }
        // The workers are started before packing so they can take the PostData the packer puts on
        // the shared queue. awaitDone blocks this thread until packing completes, so the next
        // request waits for it.
        PostWorker packer = new PostWorker(request, this.engine.getQueue());
        this.client.getThreadPool().execute(packer);
        try {
            packer.awaitDone();
        } catch (InterruptedException e) {
            DebugLog.error("DMMultiPostRequestThread", "multi packing thread interrupted.");
        }
        DebugLog.error("DMMultiPostRequestThread", "request thread, stop post, request=" + request.requestInfo());
        return 0;
    }

    public final void stopThread(int currentThreadIndex) {
        // multiSocket reflects the most recent post, so in multi-socket mode a finish from any
        // worker stops all four.
        if (this.multiSocket) {
            for (int i = 0; i < 4; i++) {
                this.workers[i].stopRunning();
            }
        } else {
            this.workers[currentThreadIndex].stopRunning();
        }
    }

    public final void onThreadEnded(int threadIndex) {
        DebugLog.error("DMMultiPostRequestThread", "request thread, thread[" + threadIndex + "] ended.");
        // The index is boxed, so this removes by value, not by position.
        this.threadIds.remove(Integer.valueOf(threadIndex));
    }

    /**
     * Sleeps in 10 ms steps until count more workers fit under 4; e.g. with 1 running, a
     * multi-socket request waits for 0. Returns false only on interrupt.
     */
    private boolean waitForSlots(int count) {

        while (this.threadIds.size() + count > 4) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                DebugLog.error("DMMultiPostRequestThread", "multiu request thread interrupted.");
                return false;
            }
        }
        return true;
    }

    /**
     * Prefers the most recently added idle index. Otherwise it starts at a random index and steps
     * forward modulo 4 past running ones. For example, a start of 2 with workers 2 and 3 running
     * tries 3 and then returns 0.
     */
    private int pickThreadIndex() {
        this.lock.lock();
        try {
            int last = this.idleIds.size() - 1;
            if (last >= 0) {
                return this.idleIds.get(last);
            }
            int i;
            for (i = (int) (Math.random() * 4); this.threadIds.contains(i); i = (i + 1) % 4) {
            }
            return i;
        } finally {
            this.lock.unlock();
        }
    }

    public final void addIdle(int id) {
        this.lock.lock();
        try {
            this.idleIds.add(Integer.valueOf(id));
        } finally {
            this.lock.unlock();
        }
    }

    private void removeIdle(Integer id) {
        this.lock.lock();
        try {
            this.idleIds.remove(id);
        } finally {
            this.lock.unlock();
        }
    }
}
