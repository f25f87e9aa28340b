/*
 * Keeps up to five shared connections and gives one to each sending thread by transaction id.
 * acquire and ConnectionCloser guard the list with the same lock, so a reset started by a
 * connectivity broadcast or by the engine closes connections only between acquisitions. The
 * context passed to register is also used to build every new PostConnection, so register should
 * come before the first acquire.
 */
package com.sina.sinalivesdk.refactor.post;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.sina.sinalivesdk.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class ConnectionPool {
    final Lock lock = new ReentrantLock();
    final List<Connection> connections = new ArrayList<Connection>(5);
    private Context context;
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any connectivity change, in either direction, closes all pooled connections through
            // the holder's instance.
            if (!TextUtils.isEmpty(action) && ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                DebugLog.logError("TAVO", "ConnectionPool : netStatusChangedReceiver.onReceive()");
                ConnectionPoolHolder.instance.reset();
            }
        }
    };

    public final void register(Context context) {
        this.context = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(receiver, filter);
    }

    public final void unregister(Context context) {
        // A null argument falls back to the context given to register. If neither exists, nothing
        // is unregistered.
        if (context == null) {
            context = this.context;
        }
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public final Connection acquire(long tid) {
        lock.lock();
        try {
            Iterator<Connection> iterator = connections.iterator();
            while (iterator.hasNext()) {
                Connection connection = iterator.next();
                if (connection.tryOccupy(tid)) {
                    return connection;
                }
            }
            // At most one connection is added per call, numbered by its position. The first call
            // on an empty list makes index 0, and after index 4 no more are added.
            if (connections.size() < 5) {
                connections.add(new PostConnection(context, connections.size()));
            }
            // keep polling until one of the connections accepts the tid
            for (; ; ) {
                // The lock stays held while this loop polls, so other acquirers and a pending
                // reset wait until it returns.
                iterator = connections.iterator();
                while (iterator.hasNext()) {
                    Connection connection = iterator.next();
                    if (connection.tryOccupy(tid)) {
                        return connection;
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public final void reset() {
        DebugLog.logError(getClass().getSimpleName(), "reset, close and remove all connections.");
        // Closing runs on a new thread so the broadcast receiver and stop() return without waiting
        // for the pool lock. The connections are closed but stay in the list.
        new Thread(new ConnectionCloser(this)).start();
    }

    public static ConnectionPool getInstance() {
        return ConnectionPoolHolder.instance;
    }
}
