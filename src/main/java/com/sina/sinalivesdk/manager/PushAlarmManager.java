/*
 * Keeps a repeating heartbeat alive with one-shot AlarmManager alarms. registerAlarm records an
 * interval per alarm type and arms a broadcast PendingIntent on the elapsed-realtime clock. When
 * the broadcast arrives, the inner AlarmReceiver asks the push engine to check its socket, cancels
 * the fired alarm and arms the next one interval milliseconds later. The chain therefore continues
 * only while the receiver is registered for the same action string. The pendingIntents map and
 * intervals array are shared state, changed together inside blocks synchronized on pendingIntents.
 */
package com.sina.sinalivesdk.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.HashMap;
import java.util.Iterator;

public class PushAlarmManager {
   private Context context;
   private AlarmManager alarmManager;
   private AlarmReceiver alarmReceiver;
   /**
    * Maps an alarm type to its PendingIntent, and also serves as the lock for every method that
    * changes either collection.
    */
   private HashMap<Integer, PendingIntent> pendingIntents = new HashMap<>();
   /**
    * Maps an alarm type to its interval in milliseconds, kept even for types that produced no
    * alarm; getIntervalByType reads it without taking the lock.
    */
   private SparseArray<Long> intervals = new SparseArray();
   WBIMLiveClient client;
   public static final int ALARM_TYPE_LIVE_HEARTBEAT = 3;
   public static final String HEARTBEAT_ALARM_ACTION_PREFIX = "com.sina.sinalivesdk.action.heartbeat.";
   /**
    * Tracks whether registerReceiver was called since the last unregister, so
    * unRegisterAlarmReceiver never asks Android to drop a receiver it does not hold, which would
    * throw IllegalArgumentException.
    */
   private boolean registered = false;

   public PushAlarmManager(WBIMLiveClient client, Context context) {
      this.context = context;
      this.client = client;
      this.alarmManager = (AlarmManager)this.context.getSystemService("alarm");
      this.alarmReceiver = new AlarmReceiver();
   }

   /**
    * A null or empty action registers nothing and leaves registered unchanged. AlarmReceiver only
    * acts when the action is the heartbeat prefix followed by Constants.CURRENT_APP_KEY.
    */
   public void registerAlarmReceiver(String action) {
      DebugLog.logInfo("PushAlarmManager", "register alarmReceiver: action = " + action);
      if(!TextUtils.isEmpty(action)) {
         this.registered = true;
         IntentFilter filter = new IntentFilter();
         filter.addAction(action);
         this.context.registerReceiver(this.alarmReceiver, filter);
      }

   }

   public void unRegisterAlarmReceiver() {
      DebugLog.logInfo("PushAlarmManager", "unregister alarmReceiver");
      if(this.alarmReceiver != null && this.registered) {
         this.registered = false;
         this.context.unregisterReceiver(this.alarmReceiver);
      }

   }

   /**
    * Example: registerAlarm(3, 30000, SystemClock.elapsedRealtime() + 30000) stores 30000 for type
    * 3. On the first call it creates and caches the heartbeat PendingIntent, then arms it to fire
    * 30 s later; later calls reuse the cached one.
    */
   public void registerAlarm(int type, long interval, long triggerAtMillis) {
      synchronized(this.pendingIntents) {
         this.intervals.put(type, Long.valueOf(interval));
         PendingIntent pendingIntent = this.pendingIntents.get(Integer.valueOf(type));
         if(pendingIntent == null) {
            Intent intent = null;
            // Only ALARM_TYPE_LIVE_HEARTBEAT maps to an action; for any other type intent stays
            // null and the method returns after recording the interval, setting no alarm.
            switch(type) {
            case ALARM_TYPE_LIVE_HEARTBEAT:
               DebugLog.logInfo("PushAlarmManager", "register alarm: action = com.sina.sinalivesdk.action.heartbeat." + Constants.CURRENT_APP_KEY);
               intent = new Intent("com.sina.sinalivesdk.action.heartbeat." + Constants.CURRENT_APP_KEY);
            }

            if(intent == null) {
               return;
            }

            pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
            this.pendingIntents.put(Integer.valueOf(type), pendingIntent);
            this.logAlarmState();
         }

         // Type 2 is AlarmManager.ELAPSED_REALTIME_WAKEUP, so triggerAtMillis must be counted from
         // SystemClock.elapsedRealtime(), as AlarmReceiver does. Arming a PendingIntent that is
         // already set replaces its earlier trigger time.
         this.alarmManager.set(2, triggerAtMillis, pendingIntent);
      }

   }

   public void cancleAllAlarm() {
      synchronized(this.pendingIntents) {
         Iterator<PendingIntent> iterator = this.pendingIntents.values().iterator();

         while(iterator.hasNext()) {
            PendingIntent pendingIntent = iterator.next();
            this.alarmManager.cancel(pendingIntent);
         }

         // Logged before clearing so the log lists the alarms just cancelled.
         this.logAlarmState();
         this.pendingIntents.clear();
         this.intervals.clear();
      }

   }

   /**
    * The interval is removed even when no PendingIntent exists, so getIntervalByType(type) returns
    * 0 afterwards in both cases.
    */
   public void cancleAlarm(int type) {
      synchronized(this.pendingIntents) {
         if(this.intervals.get(type) != null) {
            this.intervals.remove(type);
         }

         PendingIntent pendingIntent = this.pendingIntents.get(Integer.valueOf(type));
         if(pendingIntent == null) {
            DebugLog.logInfo("PushAlarmManager", "cancleAlarm[type=" + type + "] not get PendingIntent");
         } else {
            this.pendingIntents.remove(Integer.valueOf(type));
            this.alarmManager.cancel(pendingIntent);
         }

         this.logAlarmState();
      }

   }

   public long getIntervalByType(int type) {
      // Absent types give 0, for example every type after cancleAllAlarm.
      return this.intervals != null && this.intervals.get(type) != null?this.intervals.get(type).longValue():0L;
   }

   public String toString() {
      synchronized(this.pendingIntents) {
         // For a single heartbeat alarm the result reads Alarm:[all=1;type=3,].
         StringBuffer buffer = new StringBuffer("Alarm:[all=" + this.pendingIntents.size() + ";type=");
         Object[] keys = this.pendingIntents.keySet().toArray();

         for(int i = 0; i < this.pendingIntents.size(); ++i) {
            buffer.append(keys[i] + ",");
         }

         buffer.append("]");
         return buffer.toString();
      }
   }

   /**
    * Not synchronized itself; each caller shown invokes it from inside a block synchronized on
    * pendingIntents.
    */
   private void logAlarmState() {
      StringBuffer buffer = new StringBuffer("Alarm:[all=" + this.pendingIntents.size() + ";type=");
      Object[] keys = this.pendingIntents.keySet().toArray();

      for(int i = 0; i < this.pendingIntents.size(); ++i) {
         buffer.append(keys[i] + ",").append(this.pendingIntents.get(keys[i]));
      }

      buffer.append("]");
      DebugLog.logInfo("PushAlarmManager", buffer.toString());
   }

   public boolean containAlarm(int type) {
      synchronized(this.pendingIntents) {
         this.logAlarmState();
         if(this.pendingIntents != null) {
            boolean contains = this.pendingIntents.containsKey(Integer.valueOf(type));
            DebugLog.logInfo("PushAlarmManager", "containAlarm function is invoked! result:" + contains);
            return contains;
         } else {
            DebugLog.logInfo("PushAlarmManager", "containAlarm function is invoked! result:false");
            return false;
         }
      }
   }

   /**
    * Its calls into the synchronized methods above each take the lock separately, one after
    * another, rather than as one atomic step.
    */
   private class AlarmReceiver extends BroadcastReceiver {
      public void onReceive(Context context, Intent intent) {
         try {
            DebugLog.logInfo("PushAlarmManager", "AlarmReceiver onReceive");
            if(intent != null) {
               String action = intent.getAction();
               if(("com.sina.sinalivesdk.action.heartbeat." + Constants.CURRENT_APP_KEY).equals(action)) {
                     // The interval is read before checkSocketPush runs. A change made during that
                     // call takes effect only from the alarm after next.
                     long interval = client.getPushEngine().getHeartbeatInterval();
                     Log.i("DST","onRecive:" + System.currentTimeMillis() + ", intercal:" + interval);
                     client.getPushEngine().checkSocketPush();
                     // The fired alarm is dropped first, so containAlarm normally reports false
                     // and a fresh alarm is armed; if another thread armed one in between, that
                     // one is kept.
                     cancleAlarm(ALARM_TYPE_LIVE_HEARTBEAT);
                     if(!containAlarm(ALARM_TYPE_LIVE_HEARTBEAT)) {
                        // With an interval of 30000 the next broadcast is due 30 s of elapsed
                        // realtime from now, unaffected by wall-clock changes.
                        long triggerAtMillis = SystemClock.elapsedRealtime() + interval;
                        registerAlarm(ALARM_TYPE_LIVE_HEARTBEAT, interval, triggerAtMillis);
                        DebugLog.logInfo("PushAlarmManager", "no ALARM_TYPE_HEARTBEAT, add it! heartBeatActiveInteval:" + interval);
                     }
               }
            }
         } catch (Exception e) {
            // Errors from checkSocketPush or from re-arming are only logged; since each alarm
            // fires once, the heartbeat chain stops until registerAlarm is called again.
            DebugLog.logError("PushAlarmManager", "AlarmReceiver onReceive err:" + e.toString() + "action: " + intent.getAction());
         }

      }
   }
}
