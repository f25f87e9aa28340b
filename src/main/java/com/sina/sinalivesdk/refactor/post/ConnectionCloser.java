/*
 * Closes every connection the pool holds, passing true to each close, while holding the pool's
 * lock. It is run on its own thread so the caller does not wait for that lock.
 */
package com.sina.sinalivesdk.refactor.post;

import java.util.Iterator;

final class ConnectionCloser
        implements Runnable {
    private ConnectionPool pool;

    ConnectionCloser(ConnectionPool pool) {
        this.pool = pool;
    }

    public final void run() {
        this.pool.lock.lock();
        try {
            Iterator<Connection> iterator = this.pool.connections.iterator();
            while (iterator.hasNext()) {
                iterator.next().close(true);
            }
        } finally {
            this.pool.lock.unlock();
        }
    }
}
