package com.sina.sinalivesdk.refactor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkMonitor$1
extends BroadcastReceiver {
    private NetworkMonitor monitor;

    NetworkMonitor$1(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }

    /**
     * Only connectivity-change broadcasts are acted on; every other action is ignored.
     */
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // The old type must be read before updateNetworkType overwrites networkType, so
            // listeners get both values.
            int previousType = this.monitor.networkType;
            this.monitor.updateNetworkType(this.monitor.connectivityManager);
            // Listeners are only told when the network type really changed
            if (previousType != this.monitor.networkType) {
                for (NetworkStateListener listener : this.monitor.listeners) {
                    listener.onNetworkChanged(previousType, this.monitor.networkType);
                }
            }
        }
    }
}
