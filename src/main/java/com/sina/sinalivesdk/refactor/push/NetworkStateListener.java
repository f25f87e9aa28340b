/*
 * Callback that receives the old and new network type on each change.
 */
package com.sina.sinalivesdk.refactor.push;

/**
 * Told by NetworkMonitor when the active network type changes; -1 means no network.
 */
public interface NetworkStateListener {

	void onNetworkChanged(int oldType, int newType);
}
