/*
 * Readers pair peek or poll with a later take. Only take and clear remove items, so a message
 * stays at the head until its reader is done with it.
 */
package com.sina.sinalivesdk.queue;

import java.util.concurrent.TimeUnit;

/**
 * FIFO of messages where reading the head and removing it are separate steps, so a reader can
 * handle a message first and remove it afterwards.
 */
public interface MessageQueue<T> {
    /**
     * Adds at the tail, waiting while the queue is full.
     */
    void put(T item) throws InterruptedException;

    /**
     * Waits until there is a head and returns it without removing it.
     */
    T peek() throws InterruptedException;

    /**
     * Like peek, but gives up after the timeout and then returns null.
     */
    T poll(long timeout, TimeUnit unit) throws InterruptedException;

    /**
     * Removes and returns the head, or returns null when the queue is empty.
     */
    T take();

    /**
     * Removes every item; take then returns null until another put.
     */
    void clear();
}
