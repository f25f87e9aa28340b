/*
 * Estimates the gap between server time and local response time from one request, and persists it
 * in SharedPreferences. Callers set the send, response and server times, call record, and later
 * read the gap through getClockEclipse; canRecord reports whether enough time has passed since the
 * last accepted sample. record reads context without a null check, so initContext must come first,
 * while getClockEclipse returns Long.MIN_VALUE when context is unset.
 */
package com.sina.sinalivesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class WBIMLiveLog {
    public static final String SP_NAME = "weibo_live_sdk_sp";

    public static final String KEY_CLOCK_PROOF_STATUS = "key_clock_proof_status";

    public static final String KEY_CLOCK_PROOF_GAP = "key_clock_proof_gap";

    private Context context;

    private long sendTime;
    private long responseTime;
    private long serverTime;

    private long recordTime;//本次记录时间，可用于判断是否可进行下一次记录

    private WBIMLiveLog() {

    }

    private static class InstanceHolder {

        /**
         * Built on the first getInstance call, when the holder class initializes; class
         * initialization runs once, so there is one instance.
         */
        private static final WBIMLiveLog INSTANCE = new WBIMLiveLog();

        private InstanceHolder() {
        }
    }

    public static WBIMLiveLog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void record() {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        long roundTrip = responseTime - sendTime;
        // A sample counts only when the round trip is at most 300: send 1000 and response 1200
        // give 200, and server 5200 then stores gap 4000; a 400 round trip stores status false and
        // keeps the old gap.
        if (roundTrip <=300) {
            long gap = serverTime - responseTime;
            editor.putBoolean(KEY_CLOCK_PROOF_STATUS, true);
            editor.putLong(KEY_CLOCK_PROOF_GAP, gap);
            // Set only for accepted samples, and held in memory only, so it resets to 0 in a new
            // process.
            recordTime = System.currentTimeMillis();
        } else {
            editor.putBoolean(KEY_CLOCK_PROOF_STATUS, false);
        }
        // commit writes synchronously, on the calling thread.
        editor.commit();
    }

    public long getClockEclipse() {
        if (context == null) {
            return Long.MIN_VALUE;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        boolean enable = sp.getBoolean(KEY_CLOCK_PROOF_STATUS, false);
        // Long.MIN_VALUE marks no usable gap: no context, the last sample rejected, or no gap
        // stored.
        return enable ? sp.getLong(KEY_CLOCK_PROOF_GAP, Long.MIN_VALUE) : Long.MIN_VALUE;

    }

    public boolean canRecord() {
    	 // recordTime stays 0 until a sample is accepted, so the first call returns true.
    	 if (recordTime <= 0) {
            return true;
        }
        // Both times are in milliseconds, so 3600 here means 3.6 seconds since the last accepted
        // sample.
        if ((System.currentTimeMillis() - recordTime) > 3600) {
            return true;
        } else {
            return false;
        }
    }
}
