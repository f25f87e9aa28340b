package com.sina.sinalivesdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;

/**
 * ConnectionTracker's connectivity receiver: each change refreshes the tracker's network name.
 */
public class MsgLogInfoCollect$1 extends BroadcastReceiver {
    private ConnectionTracker tracker;

    public MsgLogInfoCollect$1(ConnectionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        tracker.networkInfo = ByteFormatter.getNetworkType(context);
    }
}
