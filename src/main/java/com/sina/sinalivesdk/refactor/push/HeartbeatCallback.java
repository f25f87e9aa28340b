/*
 * Handles the reply to a heartbeat post. An error makes the engine reset its session. A success
 * records the heartbeat time, may adopt a new interval sent by the server, and rearms the
 * heartbeat alarm one interval from now.
 */
package com.sina.sinalivesdk.refactor.push;

import android.os.SystemClock;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.manager.PushAlarmManager;
import com.sina.sinalivesdk.util.DebugLog;

final class HeartbeatCallback implements WBIMLiveValueCallBack
{
    private PushEngine engine;

    HeartbeatCallback(final PushEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onError(final int code, final String desc, final String detail) {
        DebugLog.logError("DMPushEngine", "sendHeartBeat error, code = " + String.valueOf(code) + ", desc = " + desc);
        this.engine.onSessionReset();
    }

    @Override
    public final void onSuccess(final Object result, final String info) {
        final String value = (String)result;
        this.engine.setLastHeartbeatTime(SystemClock.elapsedRealtime());
        // The server answers with the next heartbeat interval in seconds
        final long heartbeatInterval = Long.valueOf(value);
        if (heartbeatInterval > 0L && heartbeatInterval != this.engine.getHeartbeatInterval()) {
            this.engine.heartbeatInterval = heartbeatInterval * 1000L;
        }
        // The alarm is cancelled and registered again, so its next firing counts from this success
        // rather than from the earlier schedule.
        this.engine.client.getAlarmManager().cancleAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT);
        final long triggerAt = SystemClock.elapsedRealtime() + this.engine.heartbeatInterval;
        this.engine.client.getAlarmManager().registerAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT, this.engine.heartbeatInterval, triggerAt);
    }
}
