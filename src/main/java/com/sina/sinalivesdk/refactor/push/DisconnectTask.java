/*
 * Timer task that reports a lost connection to the controller's connection listener, with code 12
 * and the message "IO Exception".
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.util.DebugLog;

import java.util.TimerTask;

final class DisconnectTask extends TimerTask
{
    private SocketPushController runner;

    DisconnectTask(SocketPushController runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {
        DebugLog.logInfo("SocketPushTaskRunner", "onDisconnected triggered!!");
        if (null != this.runner.connListener) {
            this.runner.connListener.onDisconnected(12, "IO Exception");
        }
        // Clearing the slot lets scheduleDisconnect queue a new task after this one has fired.
        this.runner.disconnectTask = null;
    }
}
