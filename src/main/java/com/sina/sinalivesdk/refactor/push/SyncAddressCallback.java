/*
 * Receives the dispatch reply for PushConnectState and releases its syncLock on both success and
 * error, so a step waiting on the semaphore always resumes. On success it replaces the address
 * list and its expiry.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.models.DispatchModel;
import com.sina.sinalivesdk.util.DebugLog;

final class SyncAddressCallback implements WBIMLiveValueCallBack {

	private PushConnectState state;

	SyncAddressCallback(PushConnectState connectState) {
		state = connectState;
	}

	@Override
	public void onError(int errCode, String errInfo, String type) {
		DebugLog.logError("PushConnectState",
				"syncConnectAddress error, code = " + errCode + ", desc = " + errInfo);
		state.syncLock.release();
	}

	@Override
	public void onSuccess(Object object, String type) {
		DispatchModel dispath = (DispatchModel) object;
		DebugLog.logInfo("PushConnectState", "syncAddress success");
		state.addresses = dispath.getServer_address();
		// Makes step try every returned address.
		state.addressCount = state.addresses.length;
		// expired_time is in seconds and is turned into milliseconds; e.g. 60 gives 60000 ms
		// before the next sync.
		state.expireMillis = dispath.getExpired_time() * 1000;
		state.lastSyncTime = System.currentTimeMillis();
		state.syncLock.release();
	}
}
