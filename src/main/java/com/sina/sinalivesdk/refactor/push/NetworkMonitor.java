/*
 * Tracks the device's active network type and tells registered listeners when it changes. register
 * stores the context, reads the current type through ConnectivityManager and subscribes the
 * receiver to connectivity-change broadcasts. Each broadcast re-reads the type and, only on a real
 * change, calls every listener with the old and new values. One shared instance is reached through
 * getInstance. register must run before unregister or any broadcast, since both use the stored
 * context and manager.
 */
package com.sina.sinalivesdk.refactor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public final class NetworkMonitor {
	/**
	 * The holder class is initialised on the first getInstance call, so the single instance is
	 * created lazily, and the JVM's class initialisation makes that creation happen once.
	 */
	private static final class NetworkMonitorHolder {
		static final NetworkMonitor INSTANCE = new NetworkMonitor();
	}
	
	private Context context;
	ConnectivityManager connectivityManager;
	/**
	 * Holds a ConnectivityManager type constant for the active network, or -1 when none is active.
	 */
	int networkType;
	/**
	 * Listeners are called in insertion order on each change; a listener added twice is called
	 * twice, and remove drops only its first occurrence.
	 */
	final ArrayList<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>(5);
	
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		/**
		 * Only connectivity-change broadcasts are acted on; every other action is ignored.
		 */
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				// The old type must be read before updateNetworkType overwrites networkType, so
				// listeners get both values.
				int previousType = networkType;
				updateNetworkType(connectivityManager);
				// Listeners are only told when the network type really changed
				if (previousType != networkType) {
					for (NetworkStateListener listener : listeners) {
						// Example: moving from Wi-Fi to no network calls
						// onNetworkChanged(ConnectivityManager.TYPE_WIFI, -1).
						listener.onNetworkChanged(previousType, networkType);
					}
				}
			}
		}
	};

	public static NetworkMonitor getInstance() {
		return NetworkMonitorHolder.INSTANCE;
	}
	
	public void addListener(NetworkStateListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(NetworkStateListener listener) {
		listeners.remove(listener);
	}
	
	public void register(Context context) {
		this.context = context;
		// The string is the value of Context.CONNECTIVITY_SERVICE, and the manager must be stored
		// before updateNetworkType reads the active network from it.
		connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
		// Reading the type before registering gives the first broadcast a baseline, so a broadcast
		// that reports the same network does not notify listeners.
		updateNetworkType(connectivityManager);
		NetworkMonitor self = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		self.context.registerReceiver(self.receiver, filter);
	}
	
	public void unregister() {
		context.unregisterReceiver(receiver);
	}
	
	private void updateNetworkType(ConnectivityManager connectivitymanager) {
		// getActiveNetworkInfo returns null when no network is active, and that case is stored as
		// -1.
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		if(networkinfo != null)
			networkType = networkinfo.getType();
		else
			networkType = -1;
	}

}
