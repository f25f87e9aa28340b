/*
 * Holds the process-wide ConnectionPool, created lazily on first access to the holder.
 */
package com.sina.sinalivesdk.refactor.post;

final class ConnectionPoolHolder {

    /**
     * Built when the class is first touched; JVM class initialization makes it run once.
     */
    static final ConnectionPool instance = new ConnectionPool();
}
