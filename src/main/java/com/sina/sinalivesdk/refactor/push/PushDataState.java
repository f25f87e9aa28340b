/*
 * Runs the data phase of the push connection. It sends one heartbeat and schedules the repeating
 * heartbeat alarm. It then blocks reading frames from the keep-alive channel and hands each one to
 * the client, looping while the client returns 10. Whichever way the step ends, the finally block
 * cancels the alarm and resets the engine. An IOException also moves the engine to its idle state
 * and returns 12.
 */
package com.sina.sinalivesdk.refactor.push;

import android.os.SystemClock;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.manager.PushAlarmManager;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.IOException;

public final class PushDataState implements PushConnectStep {

	private PushAlarmManager alarmManager;
	private PushEngine engine;

	public PushDataState(final PushEngine engine) {
		this.engine = engine;
		alarmManager = engine.getClient().getAlarmManager();
	}

	/*
	 * 成功进入 状态时执行
	 */
	@Override
	public final int step() {
		int result;

		try {
			// 启动长连心跳定时器
			engine.sendHeartbeat();
			long currentTime = SystemClock.elapsedRealtime();
			long heartBeatInterval = engine.getHeartbeatInterval();
			// The first alarm fires one interval from now on the elapsed-realtime clock; for
			// example, interval 30000 at time 1000 gives 31000, repeating every 30000 after that.
			alarmManager.registerAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT, heartBeatInterval, (currentTime + heartBeatInterval));

			byte[] keepAliveData;
			// 只要保持正常的通讯，就不跳出此while循环
			do {
				DebugLog.logInfo("PushDataState","循环读取长连接数据并进行解析");
				// A channel that disappears mid-loop ends the step with 12, the same code an I/O
				// failure returns, and the finally block still cancels the alarm.
				if (null == engine.getKeepAlive()) {
					return 12;
				}
				
				DebugLog.logInfo("PushDataState","收到长连接数据前...");
				keepAliveData = engine.getKeepAlive().receive();
				DebugLog.logInfo("PushDataState","收到长连接数据后...");
			} while ((result = WBIMLiveClient.getInstance().onMessageCome(keepAliveData)) == 10);

		} catch (IOException e) {
			DebugLog.logInfo("PushDataState","PushDataState: IOException, Room Id = " + Constants.CURRENT_ROOM_ID);
			releaseSession();
			engine.currentState = engine.idleState;
			return 12;
		} finally {
			alarmManager.cancleAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT);
			releaseSession();
		}

		// result holds the first value other than 10 that onMessageCome returned.
		return result;
	}

	private void releaseSession() {
		if (engine != null) {
			engine.reset();
		}
	}
}
