/*
 * Makes one connect attempt to the push server each time step is called and reports the outcome as
 * an int code. When the address list has expired, it asks the dispatch service for fresh addresses
 * and blocks on syncLock until SyncAddressCallback or the no-room branch releases it. The callback
 * writes addresses, addressCount, expireMillis and lastSyncTime directly. Addresses are then tried
 * in order: 8 on the first successful connect, 5 after all fail, and 11 or 5 while the list is
 * empty.
 */
package com.sina.sinalivesdk.refactor.push;

import android.text.TextUtils;

import com.sina.sinalivesdk.manager.DispatchManager;
import com.sina.sinalivesdk.refactor.services.ServerAddress;
import com.sina.sinalivesdk.request.DispathRequest;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.concurrent.Semaphore;

public final class PushConnectState implements PushConnectStep {

	int addressCount;
	String[] addresses;
	private int retryCount;
	private PushEngine engine;
	private PushConnection connection = null;
	long lastSyncTime;
	/**
	 * Zero until the first sync succeeds, and lastSyncTime is set in the constructor, so the first
	 * step always triggers a sync.
	 */
	long expireMillis;
	/**
	 * Starts with one permit; each sync path releases a permit when it finishes, and step acquires
	 * one after starting the sync.
	 */
	Semaphore syncLock;

	public PushConnectState(PushEngine engine) {
		addressCount = 1;
		addresses = new String[0];
		retryCount = 0;
		lastSyncTime = 0L;
		expireMillis = 0L;
		this.engine = engine;
		connection = this.engine.getKeepAlive();
		lastSyncTime = System.currentTimeMillis();
		syncLock = new Semaphore(1);
	}
	
	@Override
	public int step() {
		long now = System.currentTimeMillis();
		if (now >= lastSyncTime + expireMillis) {
			// 需要去服务器更新地址列表
			DebugLog.logInfo("PushConnectState", "need to syncAddress");
			syncConnectAddress();
			try {
				syncLock.acquire();
			} catch (InterruptedException e) {
				e.printStackTrace();
				// keep the interrupt: the runner's sleep then ends the thread, as a stop means
				Thread.currentThread().interrupt();
				return 11;
			}
		}
		
		// With no addresses, five consecutive calls return 11 while retryCount counts from 1 to 5;
		// the sixth returns 5 and resets the count.
		if (addresses.length <= 0) {
			if (retryCount < 5) {
				retryCount++;
				return 11;
			} else {
				retryCount = 0;
				return 5;
			}
		}
		// A successful sync sets addressCount to the array length, so each address is tried once
		// per step.
		for (int i = 0; i < addressCount; i++) {
			try {
				String address = addresses[i];
				// Each entry must be a host and a port separated by one colon; anything else, or a
				// non-numeric port, is caught below and the next address is tried.
				String[] parts = address.split(":");
				if (parts.length != 2) {
					DebugLog.logError("PushConnectState",
							"Address parsing error");
					throw new Exception("Address parsing error");
				}
				String ip = parts[0];
				int port = Integer.valueOf(parts[1]).intValue();
				DebugLog.logInfo("PushConnectState", "Establist Socket: " + ip + ":" + port);
				ServerAddress serverAddress = new ServerAddress(ip, port, 1);
				connection.connect(serverAddress);
				DebugLog.logInfo("PushConnectState", "return connect success");
				return 8;
			} catch (Exception e) {
				DebugLog.logError(
						"PushConnectState",
						"Socket Connect Failed, retry time = " + addressCount + ", i = " + i);
				// Only the last address's failure ends the step with 5; earlier failures fall
				// through to the next index.
				if(i >= addressCount - 1){
					DebugLog.logInfo("PushConnectState", "return connect failed");
					return 5;
				}
			}
		}

		// Reached only when addressCount is zero or less while addresses is non-empty.
		return 11;
	}
	
	
	private void syncConnectAddress() {
		if (TextUtils.isEmpty(Constants.CURRENT_ROOM_ID)) {
			DebugLog.logError("PushConnectState",
					"roomID = null, can not sync address!!");
			// no request goes out, so no callback releases the permit that step() waits for
			syncLock.release();
		} else {
			// The callback runs later and releases the syncLock permit that step is waiting on.
			DispathRequest request = new DispathRequest();
			request.setRoom_id(Constants.CURRENT_ROOM_ID);
			DispatchManager.instance().sendDispath(request,
					new SyncAddressCallback(this));
		}
	}

}
