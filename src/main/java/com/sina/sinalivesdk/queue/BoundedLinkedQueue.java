/*
 * Blocking FIFO kept behind one ReentrantLock. Writers wait on notFull while the list is at
 * capacity, and readers wait on notEmpty while it is empty. peek and poll only look at the head,
 * so a reader handles the message first and then calls take to drop it, which wakes waiting
 * writers.
 */
package com.sina.sinalivesdk.queue;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Linked MessageQueue holding at most capacity items; the default constructor sets no practical
 * limit.
 */
public class BoundedLinkedQueue<T> implements MessageQueue<T> {
    /**
     * One lock guards items and both conditions, and every method touches the list only while
     * holding it.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();
    private final Condition notFull = lock.newCondition();
    private final LinkedList<T> items = new LinkedList<T>();
    private final int capacity;

    public BoundedLinkedQueue() {
        // With Integer.MAX_VALUE as capacity, put waits only once the list holds that many items.
        this(Integer.MAX_VALUE);
    }

    public BoundedLinkedQueue(int capacity) {
        // With a capacity of 0 or less, the size check in put always holds, so put waits until it
        // is interrupted.
        this.capacity = capacity;
    }

    /**
     * Null items are dropped, as in PostQueue.
     */
    @Override
    public void put(T item) throws InterruptedException {
        if (item == null) {
            return;
        }
        lock.lockInterruptibly();
        try {
            // A loop rather than an if: a woken writer must recheck the size, because another
            // writer may have taken the slot first and await can wake spuriously.
            while (items.size() >= capacity) {
                notFull.await();
            }
            items.addLast(item);
            // signalAll rather than signal: peek and poll leave the item in place, so every
            // waiting reader may return the same head.
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public T peek() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            while (items.isEmpty()) {
                notEmpty.await();
            }
            return items.getFirst();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public T poll(long timeout, TimeUnit unit) throws InterruptedException {
        // Converted once so the remaining wait shrinks across repeated wakeups instead of
        // restarting. For example, 2 seconds becomes 2,000,000,000 ns.
        long nanos = unit.toNanos(timeout);
        lock.lockInterruptibly();
        try {
            while (items.isEmpty()) {
                if (nanos <= 0) {
                    return null;
                }
                // awaitNanos returns the time still left. After a wakeup with 500 ms remaining and
                // the list still empty, the next wait lasts at most 500 ms; once zero or less
                // remains, poll returns null.
                nanos = notEmpty.awaitNanos(nanos);
            }
            return items.getFirst();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Does not wait: readers call it only after peek or poll saw the head, and a clear in between
     * must not make it remove a later message.
     */
    @Override
    public T take() {
        // Uses lock rather than lockInterruptibly, since take never waits.
        lock.lock();
        try {
            T head = items.pollFirst();
            // Signalled even when the list was empty and nothing was removed; waiting writers
            // recheck the size anyway.
            notFull.signalAll();
            return head;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            items.clear();
            // Emptying the list frees every slot, so all waiting writers are woken.
            notFull.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
