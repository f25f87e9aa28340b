/*
 * Keeps a single shared tracker that records the current network type and a concurrent map of
 * Metrics keyed by a long session id. The first getInstance call builds it and registers a
 * connectivity receiver that refreshes networkType on each change. getSession creates a Metrics on
 * demand and removeSession drops it.
 */
package com.sina.sinalivesdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionTracker {

    private static ConnectionTracker instance;
    private Context appContext;
    private Map<Long, Metrics> sessions = new ConcurrentHashMap<Long, Metrics>();


    /**
     * Each connectivity change refreshes the tracker's network name.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            networkType = ByteFormatter.getNetworkType(context);
        }
    };
    /**
     * Taken from System.nanoTime, so it is only meaningful as a start point for elapsed-time
     * differences, not as a wall-clock time.
     */
    long createdNanos;
    String networkType;


    private ConnectionTracker(Context context) {
        // The application context is kept, not the caller's, so the receiver is tied to the app
        // rather than to one screen.
        appContext = context.getApplicationContext();
        networkType = ByteFormatter.getNetworkType(appContext);
        createdNanos = System.nanoTime();
        appContext.registerReceiver(
                connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Synchronized, so two threads calling first cannot build two trackers; later calls ignore
     * their context argument.
     */
    public synchronized static ConnectionTracker getInstance(Context context) {
        if (instance == null)
            instance = new ConnectionTracker(context);
        return instance;
    }

    public final Metrics getSession(long id) {
        // An id already present is returned without allocating a new Metrics.
        if (sessions.containsKey(id)) {
            return sessions.get(id);
        }
        Metrics metrics = new Metrics();
        // putIfAbsent keeps the Metrics another thread stored first.
        Metrics stored = sessions.putIfAbsent(id, metrics);
        return stored != null ? stored : metrics;
    }

    public final void removeSession(long id) {
        sessions.remove(id);
    }
}
