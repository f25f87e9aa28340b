/*
 * Runs the connect and data steps on a thread of its own and tracks whether that thread is going.
 * start creates a SocketPushThread that repeatedly executes the engine's current step. stop,
 * stopRunner and restart interrupt that thread, and they usually reset the engine. The thread and
 * DisconnectTask read and clear the package-visible fields directly, which is why running and
 * ready are volatile. A Timer delays disconnect reports by three seconds, and at most one such
 * report is pending at a time.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.interfaces.WBIMLiveConnListener;
import com.sina.sinalivesdk.interfaces.WBIMLiveSocketConetListener;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

public final class SocketPushController
{
    PushEngine engine;
    volatile boolean running = false;
    volatile boolean ready = false;
    Thread runnerThread = null;
    WBIMLiveConnListener connListener = null;
    WBIMLiveSocketConetListener socketListener = null;
    private Timer timer = null;
    TimerTask disconnectTask = null;

    public SocketPushController(final PushEngine engine) {
        this.engine = engine;
    }

    public final void setConnListener(final WBIMLiveConnListener connListener) {
        // A null listener keeps the previous one, unlike setSocketListener, which accepts null.
        if (connListener != null) {
            this.connListener = connListener;
        }
    }

    public final void setSocketListener(final WBIMLiveSocketConetListener socketListener) {
        this.socketListener = socketListener;
    }

    public final void start() {
        // A restart keeps the timer, and a disconnect it has pending; stop() cancels it.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        this.running = true;
        // Each new thread begins at the idle step.
        this.engine.currentState = this.engine.idleState;
        (this.runnerThread = new SocketPushThread(this, "SocketPushTask-Runner")).start();
    }

    public final void stop() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = null;
        // Clearing the slot after cancelling lets a later scheduleDisconnect queue a task on the
        // timer created by the next start.
        this.disconnectTask = null;
        this.running = false;
        this.connListener = null;
        this.socketListener = null;
        // The engine is reset only when a runner thread exists. With no thread, the step is left
        // as it is.
        if (this.runnerThread != null) {
            this.runnerThread.interrupt();
            if (this.engine != null) {
                this.engine.reset();
            }
        }
    }

    public final void stopRunner() {
        // Unlike stop(), this keeps the listeners and the timer, so a pending or later disconnect
        // report can still reach connListener.
        this.running = false;
        if (this.runnerThread != null) {
            this.runnerThread.interrupt();
            if (this.engine != null) {
                this.engine.reset();
            }
        }
    }

    public final void restart() {
        // With no runner thread, restart just starts one. In the idle step the thread is only
        // interrupted. In any other step the engine is reset to idle and the thread keeps looping.
        if (this.runnerThread != null) {
            if (this.engine.currentState.equals(this.engine.idleState)) {
                DebugLog.logInfo("SocketPushTaskRunner", "ConnectionState when restartPush\uff0cjust interrupt");
                this.runnerThread.interrupt();
            }
            else if (this.engine != null) {
                this.engine.reset();
            }
        }
        else {
            this.start();
        }
    }

    public final void interruptRunner() {
        if (this.runnerThread != null) {
            this.runnerThread.interrupt();
        }
    }

    final boolean isRunning() {
        return this.running;
    }

    final boolean isReady() {
        return this.ready;
    }

    public final void scheduleDisconnect() {
        // The task fires once after 3000 ms, and a call made while one is pending adds nothing.
        // Without a timer, the task is stored but not scheduled, and it stays in the slot until
        // stop() clears it.
        if (this.disconnectTask == null) {
            this.disconnectTask = new DisconnectTask(this);
            if (this.disconnectTask != null && this.timer != null) {
                this.timer.schedule(this.disconnectTask, 3000L);
            }
        }
    }
}
