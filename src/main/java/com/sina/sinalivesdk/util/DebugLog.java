/*
 * Wraps Android's Log so messages are written only while the static enabled flag is true; every
 * method is synchronized on the class.
 */
package com.sina.sinalivesdk.util;

import android.util.Log;

import com.sina.sinalivesdk.WBIMLiveClient;

import java.text.SimpleDateFormat;

public final class DebugLog {
    public static boolean enabled = false;//日志开关

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S\t");
        new SimpleDateFormat(".MMdd");
        // Class initialization calls WBIMLiveClient.getInstance(), so the first use of DebugLog
        // also runs that call, and an exception there fails DebugLog's initialization.
        WBIMLiveClient.getInstance().getContext();
    }

    public static synchronized void logInfo(final String logtag, final String line) {
        if (enabled) {
            // String.valueOf turns a null tag into the text "null".
            Log.i(String.valueOf(logtag), line);
        }
    }

    public static synchronized void logError(final String logtag, final String line) {
        if (enabled) {
            Log.e(String.valueOf(logtag), line);
        }
    }

    public static synchronized void error(final String logtag, final String line)
    {
        if (enabled) {
            Log.e(String.valueOf(logtag), line);
        }

    }
    public static synchronized void errorWithCause(final String logtag, final String line,Throwable e)
    {
        if (enabled) {
            Log.e(String.valueOf(logtag), line,e);
        }
        // This runs even when logging is disabled, so a null e throws NullPointerException
        // whatever the flag.
        e.toString();
    }
}
