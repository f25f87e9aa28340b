package com.sina.sinalivesdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;

/**
 * Keeps the heartbeat running. Each matching broadcast runs the engine's heartbeat, drops the old
 * alarm, and schedules the next one one interval later.
 */
class AlarmReceiver extends BroadcastReceiver {
   private PushAlarmManager manager;

   private AlarmReceiver(PushAlarmManager manager) {
      this.manager = manager;
   }

   public void onReceive(Context context, Intent intent) {
      try {
         DebugLog.logInfo("PushAlarmManager", "AlarmReceiver onReceive");
         if(intent != null) {
            String action = intent.getAction();
            if(("com.sina.sinalivesdk.action.heartbeat." + Constants.CURRENT_APP_KEY).equals(action)) {
                  // The interval is read before checkSocketPush runs. A change made during that
                  // call takes effect only from the alarm after next.
                  long interval = this.manager.client.getPushEngine().getHeartbeatInterval();
                  Log.i("DST","onRecive:" + System.currentTimeMillis() + ", intercal:" + interval);
                  this.manager.client.getPushEngine().checkSocketPush();
                  // Cancelling first makes containAlarm false, so the check below always
                  // re-registers with a fresh PendingIntent.
                  this.manager.cancleAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT);
                  if(!this.manager.containAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT)) {
                     // This uses the elapsedRealtime base to match alarm type 2. For example, now
                     // 100000 plus interval 30000 fires at 130000.
                     long triggerAtMillis = SystemClock.elapsedRealtime() + interval;
                     this.manager.registerAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT, interval, triggerAtMillis);
                     DebugLog.logInfo("PushAlarmManager", "no ALARM_TYPE_HEARTBEAT, add it! heartBeatActiveInteval:" + interval);
                  }
            }
         }
      } catch (Exception e) {
         DebugLog.logError("PushAlarmManager", "AlarmReceiver onReceive err:" + e.toString() + "action: " + intent.getAction());
      }

   }

   // Package-private entry point used by PushAlarmManager.
   AlarmReceiver(PushAlarmManager manager, byte marker) {
      this(manager);
   }
}
