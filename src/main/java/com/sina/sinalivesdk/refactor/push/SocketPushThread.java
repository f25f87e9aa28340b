/*
 * The loop of the runner thread. While the controller's running flag holds, it executes the
 * engine's current step and acts on the returned code. Code 8 moves to the data step and tells the
 * listeners. Code 5 reports a connect failure and stops the runner. Code 12 stops the runner and
 * schedules a delayed disconnect report. Codes 9 and 21 are only logged, code 11 sleeps one second
 * before the next pass, and any other code just loops. However the loop ends, the finally block
 * clears running, ready and the thread slot.
 */
package com.sina.sinalivesdk.refactor.push;

import com.sina.sinalivesdk.util.DebugLog;

final class SocketPushThread extends Thread
{
    private SocketPushController runner;

    public SocketPushThread(SocketPushController runner, String name) {
        super(name);
        this.runner = runner;
    }

    @Override
    public final void run() {
        try {
            // running is volatile, so a stopRunner call from another thread ends the loop once the
            // current step returns.
            while (this.runner.running) {
                DebugLog.error("SocketPushTaskRunner", "SocketPushTaskThread mIsRunning" + this.runner.running);
                if (null == this.runner.engine) {
                    continue;
                }
                final int step = this.runner.engine.currentState.step();
                DebugLog.logInfo("SocketPushTaskRunner", "request result = " + step + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                if (step == 8) {
                    if (this.runner.engine.currentState != null) {
                        this.runner.engine.currentState = this.runner.engine.dataState;
                        DebugLog.logInfo("SocketPushTaskRunner", "SocketPushTaskThread status: running. state" + this.runner.engine.currentState.getClass().getSimpleName());
                        if (!this.runner.engine.currentState.equals(this.runner.engine.dataState)) {
                            continue;
                        }
                        if (null != this.runner.connListener) {
                            this.runner.connListener.onConnected();
                        }
                        if (null != this.runner.socketListener) {
                            this.runner.socketListener.onConnectSuccess();
                            // The socket listener is one-shot: it is cleared after the first
                            // success or failure. connListener stays for later connect and
                            // disconnect events.
                            this.runner.socketListener = null;
                        }
                        DebugLog.logInfo("SocketPushTaskRunner", "SocketPushTaskThread status: running. state is Datastate set attempts=0");
                    }
                }
                else if (step == 5) {
                    DebugLog.logError("SocketPushTaskRunner", "SocketPushTaskRunner: connect failed");
                    if (null != this.runner.socketListener) {
                        this.runner.socketListener.onConnectFail("Connect Failed");
                        this.runner.socketListener = null;
                    }
                    // stopRunner clears running, interrupts this thread and resets the engine, so
                    // the loop ends after this pass.
                    this.runner.stopRunner();
                }
                else if (step == 12) {
                    DebugLog.logError("SocketPushTaskRunner", "SocketPushTaskRunner: IO Exception");
                    this.runner.stopRunner();
                    if (null != this.runner.connListener) {
                        // The disconnect report goes out through the controller's timer, and only
                        // if a connection listener is set at this point.
                        this.runner.scheduleDisconnect();
                    }
                }
                else if (step == 9) {
                    DebugLog.logError("SocketPushTaskRunner", "no user when receive msg");
                }
                else if (step == 21) {
                    DebugLog.logError("SocketPushTaskRunner", "error when parsing push data");
                }
                else {
                    if (step != 11) {
                        continue;
                    }
                    // If the thread has been interrupted, for example by stopRunner, sleep throws
                    // InterruptedException, and the catch below ends the thread.
                    Thread.sleep(1000L);
                    DebugLog.logError("SocketPushTaskRunner", "no address yet, sleep for a while");
                }
            }
        }
        catch (Exception ex) {
            // Any exception ends the thread. It is not retried here, and a new thread comes only
            // from a later start.
            DebugLog.logError("SocketPushTaskRunner", "PushTaskRunner ex: " + ex.toString());
        }
        finally {
            DebugLog.error("SocketPushTaskRunner", "resetThreadStatus");
            this.runner.running = false;
            this.runner.ready = false;
            // Clearing the slot makes restart() start a fresh thread instead of interrupting this
            // one.
            this.runner.runnerThread = null;
        }
    }
}
