/*
 * When the network type changes after the engine has created its socket controller, this listener
 * stops the socket runner and queues a delayed disconnect report.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.util.DebugLog;

final class NetworkChangeListener implements NetworkStateListener
{
    private PushEngine engine;

    NetworkChangeListener(final PushEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onNetworkChanged(final int oldType, final int newType) {
        DebugLog.logError("DMPushEngine", "network status changed from " + oldType + " to " + newType);
        if (null != this.engine.socketController) {
            this.engine.pauseSocket();
            // Nothing is added if a disconnect task is already pending.
            this.engine.socketController.scheduleDisconnect();
        }
    }
}
