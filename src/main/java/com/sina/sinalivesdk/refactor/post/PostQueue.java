/*
 * Provides a bounded FIFO handoff: producers block in put while the queue is at capacity, and
 * consumers poll in take without blocking, getting null when it is empty. One lock with notFull
 * and notEmpty conditions coordinates them. take signals notFull after every poll so a blocked put
 * can recheck the size.
 */
package com.sina.sinalivesdk.refactor.post;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class PostQueue<T> {
    private final Lock lock = new ReentrantLock();

    private final Condition notFull = this.lock.newCondition();

    private final Condition notEmpty = this.lock.newCondition();
    private ConcurrentLinkedQueue<T> mQueue;
    private int mCapacity;
    private boolean mEnd;

    public PostQueue() {
        this(64);
    }

    public PostQueue(int capacity) {
        // Uses a capacity of 64 whatever argument is given.
        this(64, false);
    }

    private PostQueue(int capacity, boolean start) {
        this.mCapacity = capacity;
        this.mEnd = false;
        this.mQueue = new ConcurrentLinkedQueue<T>();
    }

    /**
     * 将数据放入队列中
     *
     * @param t 数据
     */
    public final void put(T t) {
        if (t == null) {
            return;
        }
        // The constructor sets mEnd to false. When it is set, put skips an item equal to one
        // already queued, compared by class and then equals.
        if (mEnd) {
            for (T queued : mQueue) {
                if (queued.getClass() == t.getClass() && queued.equals(t)) {
                    return;
                }
            }
        }
        lock.lock();

        try {
            // Waits again while another producer took the room; an interrupt during the wait is
            // swallowed and the item is added anyway.
            while (mQueue.size() >= mCapacity) {
                try {
                    notFull.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            mQueue.add(t);
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public final T take() {
        lock.lock();
        try {
            T result = mQueue.poll();
            notFull.signalAll();
            return result;
        } finally {
            lock.unlock();
        }
    }

    public final void clear() {
        mQueue.clear();
    }
}
