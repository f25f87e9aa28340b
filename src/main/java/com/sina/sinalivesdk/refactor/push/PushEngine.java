/*
 * Coordinates the push session. It owns three runnables that start on the client's thread pool, a
 * map of requests awaiting replies, and the connect and data step objects that the socket
 * controller's thread executes. Outgoing posts are entered in the request map and put on a
 * blocking queue that is handed to the uploader. Replies come back through onResponse, which
 * matches them by request tid and passes them to the post's response helper. Incoming bytes go
 * through receivePushData, which splits them into packets and hands the batch to the buffer
 * thread. start must run before connect, checkSocketPush or stop, because start creates the socket
 * controller.
 */
package com.sina.sinalivesdk.refactor.push;

import android.os.SystemClock;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.interfaces.WBIMLiveConnListener;
import com.sina.sinalivesdk.interfaces.WBIMLiveSocketConetListener;
import com.sina.sinalivesdk.manager.PushAlarmManager;
import com.sina.sinalivesdk.protobuf.CodedInputStream;
import com.sina.sinalivesdk.protobuf.ResponseParser;
import com.sina.sinalivesdk.refactor.messages.AckMessage;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.request.HeartBeatRequest;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;
import com.sina.sinalivesdk.util.PacketDumper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class PushEngine implements PushResponseCallback
{
    WBIMLiveClient client;
    private PushMessageThread messageThread;
    /**
     * Requests that were sent and still await a reply, looked up by request tid. This is null
     * after stop() until start() creates it again.
     */
    private PushRequestMap pendingRequests;
    private final LinkedBlockingQueue<PostData> postQueue;
    private final PushUploader postSender;
    private PushConnection keepAlive;
    SocketPushController socketController;
    private PushBufferThread dispatcher;
    /**
     * The step the controller's thread runs next. It is always either idleState or dataState, and
     * the code compares it with equals.
     */
    PushConnectStep currentState;
    PushConnectStep idleState;
    PushConnectStep dataState;
    /**
     * Heartbeat period in milliseconds, compared with elapsedRealtime differences. It starts at
     * 270000, which is 270 s.
     */
    long heartbeatInterval;
    /**
     * elapsedRealtime of the last successful heartbeat. It starts at construction time, so the
     * first check does not send a heartbeat at once.
     */
    private long lastHeartbeatTime;
    private final NetworkStateListener networkListener;

    public PushEngine(final WBIMLiveClient client) {
        this.heartbeatInterval = 270000L;
        this.lastHeartbeatTime = SystemClock.elapsedRealtime();
        this.networkListener = new NetworkChangeListener(this);
        this.client = client;
        this.messageThread = new PushMessageThread(client, this);
        this.postQueue = new LinkedBlockingQueue<PostData>();
        this.postSender = new PushUploader(client, this, this.postQueue);
        DebugLog.error("DMPushEngine", "push engine constructor:" + client.getUid());
        this.dispatcher = new PushBufferThread(client, this);
        this.pendingRequests = new PushRequestMap();
        this.keepAlive = new PushConnection(client.getContext());
        this.idleState = new PushConnectState(this);
        this.dataState = new PushDataState(this);
        // The constructor only builds the parts. Nothing runs until start(), and the step starts
        // as idle.
        this.currentState = this.idleState;
    }

    /**
     * Reports the buffer thread's connection state, not the controller's running flag.
     */
    public final boolean isSocketConnected() {
        return this.dispatcher.isConnected();
    }

    public final void start() {
        DebugLog.error("TAG", "push engine start ---------------");
        // stop() drops the request map, so a restart needs a new one.
        if (this.pendingRequests == null) {
            this.pendingRequests = new PushRequestMap();
        }
        this.client.getThreadPool().execute(this.messageThread);
        this.client.getThreadPool().execute(this.dispatcher);
        this.client.getThreadPool().execute(this.postSender);
        NetworkMonitor.getInstance().addListener(this.networkListener);
        // Each start replaces any earlier controller. Until the first start, connect and
        // checkSocketPush do nothing.
        this.socketController = new SocketPushController(this);
    }

    public final void stop() {
        DebugLog.error("TAG", "push engine stop ---------------");
        // The network listener is removed first, so a change during shutdown no longer calls into
        // the controller being stopped.
        NetworkMonitor.getInstance().removeListener(this.networkListener);
        this.postQueue.clear();
        this.postSender.clearQueue();
        this.postSender.stop();
        this.dispatcher.stop();
        this.messageThread.stop();
        // Precondition: start() has run, because socketController is set only there. The
        // controller's stop also resets this engine when it has a runner thread.
        this.socketController.stop();
        if (this.pendingRequests != null) {
            this.pendingRequests.close();
            this.pendingRequests = null;
        }
        // The step returns to idle, so a later connect begins at the connect step.
        this.currentState = this.idleState;
        this.keepAlive.close(true);
        this.client.getAlarmManager().cancleAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT);
    }

    public final void connect(final WBIMLiveConnListener connListener, final WBIMLiveSocketConetListener socketConetListener) {
        // Before start() the call is ignored, and neither listener hears back. If the runner is
        // not going, the listeners are installed and the runner starts. If it is going, the socket
        // listener is told at once whether the data step has been reached.
        if (this.socketController != null) {
            if (!this.socketController.isRunning()) {
                this.socketController.setConnListener(connListener);
                this.socketController.setSocketListener(socketConetListener);
                this.socketController.start();
            }
            else if (this.currentState.equals(this.dataState)) {
                socketConetListener.onConnectSuccess();
            }
            else {
                socketConetListener.onConnectFail("Connect Failed");
            }
        }
    }

    public final void pauseSocket() {
        // Stops the runner thread and resets the engine, but keeps the controller's listeners and
        // timer. It does nothing before start() or when the runner is not going.
        if (this.socketController != null && this.socketController.isRunning()) {
            this.socketController.stopRunner();
        }
    }

    public final void checkSocketPush() {
        DebugLog.logInfo("DMPushEngine", "start checkSocketPush");
        if (this.socketController != null) {
            // There are three cases. A stopped runner is started. A ready runner is interrupted.
            // Otherwise, in the data step, a heartbeat is sent once more than heartbeatInterval
            // has passed since the last success: for example, 280000 ms elapsed against the
            // default 270000 sends one, while 200000 ms does not.
            if (this.socketController.isRunning()) {
                if (this.socketController != null && this.socketController.isReady()) {
                    DebugLog.logInfo("DMPushEngine", "Check PushTaskRunner. status: running. action: interrupt");
                    this.socketController.interruptRunner();
                }
                else {
                    if (this.currentState.equals(this.dataState)) {
                        DebugLog.logInfo("DMPushEngine", "checkSocketPush in DataState");
                        if (SystemClock.elapsedRealtime() - this.lastHeartbeatTime > this.heartbeatInterval) {
                            DebugLog.logInfo("DMPushEngine", "Need to Send Heartbeat while checkSocketPush");
                            this.sendHeartbeat();
                        }
                    }
                }
            }
            else {
                DebugLog.logInfo("DMPushEngine", "Check PushTaskRunner. status: not running. action: start");
                this.socketController.start();
            }
        }
    }

    public final int sendAck(final List<AckMessage.AckInfo> info) {
        DebugLog.error("DMPushEngine", "push engine sendAck");
        final AckMessage ackMessage = new AckMessage(this.client);
        ackMessage.setInfo(info);
        // The ack goes straight onto the upload queue without entering the request map, so no
        // reply is matched to it. The method always returns 0.
        this.enqueuePost(ackMessage.build(true));
        return 0;
    }

    public final PushMessageThread getMessageThread() {
        return this.messageThread;
    }

    /**
     * Reads packets until the stream ends, adding each one to the batch. A packet addressed to
     * another account has its body parsed only to skip it, and is then logged. A pipelined packet
     * recurses into each nested byte array with the same batch, so nested packets land in the
     * batch in stream order.
     */
    private void parsePushStream(final CodedInputStream codedInputStream, final PushBatch pushBatch) throws IOException {
        while (!codedInputStream.isAtEnd()) {
            final long uid = this.client.authProvider().getUid();
            final int totalBytesRead = codedInputStream.getTotalBytesRead();
            final ResponseHeader header = ResponseParser.parseHeader(codedInputStream);
            final long targetUid = header.targetUid();
            // A target uid of 0 or less counts as addressed to the current account.
            if (targetUid > 0L && targetUid != uid) {
                ResponseParser.parseBody(codedInputStream, header);
                DebugLog.logError("DMPushEngine", "error account. current account is " + uid + ", received " + header.sequnceId() + ":" + header.tid() + ":" + header.prevTid() + ":" + header.targetUid());
            }
            else {
                DebugLog.error("DMPushEngine", "batch " + pushBatch.hashCode() + ", (sequnceId, tid, previous_tid, type, proto) is (" + header.sequnceId() + ", " + header.tid() + ", " + header.prevTid() + ", " + header.type() + ", " + header.proto() + ")");
                if (header.isPipeLine()) {
                    DebugLog.logInfo("DMPushEngine", "response isPipeline");
                    // A pipelined response carries nested packets, each parsed on its own
                    final Object[] nestedPackets = (Object[]) ResponseParser.parseBody(codedInputStream, header).get(0);
                    for (int i = 0; i < nestedPackets.length; ++i) {
                        this.parsePushStream(CodedInputStream.newInstance((byte[]) nestedPackets[i]), pushBatch);
                    }
                }
                else {
                    DebugLog.logInfo("DMPushEngine", "response not Pipeline");
                    ResponseParser.parseBody(codedInputStream, header);
                    // packetLength covers header plus body, so backing off packetLength and
                    // rereading keeps the whole packet. Example: a total of 40 read before and 100
                    // after gives packetLength = 60, which stores bytes 40 to 99.
                    final int packetLength = codedInputStream.getTotalBytesRead() - totalBytesRead;
                    codedInputStream.backOffset(packetLength);
                    final byte[] rawBytes = codedInputStream.readRawBytes(packetLength);
                    DebugLog.logInfo("DMPushEngine", "after paring data: " + ByteFormatter.bytesToStringUpTo(rawBytes, 1024));
                    final PushPacket pushPacket = new PushPacket();
                    pushPacket.setSeq(header.sequnceId());
                    pushPacket.setId(header.tid());
                    pushPacket.setPrevSeq(header.prevTid());
                    pushPacket.setData(rawBytes);
                    // A flag of 0 or less leaves the packet's flags unset.
                    if (header.flag() > 0) {
                        pushPacket.setFlags(header.flag());
                    }
                    // The expire field gets wall-clock milliseconds and the start field gets a
                    // nanoTime reading, which is only meaningful as a difference.
                    pushPacket.setExpireTime(System.currentTimeMillis());
                    pushPacket.setStartTime(System.nanoTime());
                    pushBatch.packets.add(pushPacket);
                }
            }
        }
    }

    /**
     * Returns 10 after the whole buffer is parsed and handed over as one batch. It returns 21 if
     * parsing throws IOException, and then no batch is dispatched. With debug logging on, a buffer
     * over 1024 bytes is logged in 1024-byte slices: 2500 bytes give slices at offsets 0, 1024 and
     * 2048, of lengths 1024, 1024 and 452.
     */
    public final int receivePushData(final byte[] array) {
        try {
            final int length = array.length;
            DebugLog.error("DMPushEngine", "receive push data, totalSize=" + length + ", data=" + ((length > 1024) ? "size too large." : ByteFormatter.bytesToStringUpTo(array, 1024)));
            if (DebugLog.enabled && length > 1024) {
                for (int i = 0; i < length; i += 1024) {
                    final int sliceLength = Math.min(length - i, 1024);
                    DebugLog.error("DMPushEngine", "push data, offset=" + i + ", " + ByteFormatter.bytesToStringRange(array, i, i + sliceLength));
                }
            }
            final CodedInputStream codedInputStream = CodedInputStream.newInstance(array);
            final PushBatch pushBatch = new PushBatch();
            this.parsePushStream(codedInputStream, pushBatch);
            // The batch is handed over even when it holds no packets, for example when every
            // header was for another account.
            this.dispatcher.receiveSequenceMessage(pushBatch);
            return 10;
        }
        catch (IOException ex) {
            DebugLog.errorWithCause("DMPushEngine", "receivePushData(byte[] receiveData)", ex);
            return 21;
        }
    }

    /**
     * The queue is created without a capacity, so put does not wait for space. An interrupt is its
     * only failure, and then the post is logged and not queued.
     */
    private void enqueuePost(final PostData postData) {
        try {
            this.postQueue.put(postData);
        }
        catch (InterruptedException ex) {
            DebugLog.errorWithCause("DMPushEngine", "put failed", ex);
        }
    }

    @Override
    public final void onSessionReset() {
        if (this.socketController != null) {
            this.socketController.restart();
        }
    }

    public final void sendPost(final PostMessage postMessage) {
        final PostData postData;
        // After stop() there is no request map: the post is rejected as a failed send.
        if (this.pendingRequests == null) {
            if (postMessage.getResponseHelper() != null) {
                postMessage.getResponseHelper().handleResponse(1, null, null, null);
            }
            return;
        }
        // A null build result is dropped without calling the helper. The post enters the request
        // map before the queue, so the reply lookup can already find it by the time it is sent.
        if ((postData = postMessage.build(true)) != null) {
            this.pendingRequests.add(postData);
            this.enqueuePost(postData);
        }
    }

    @Override
    public final void onResponse(final int code, final ResponseHeader responseHeader, final HashMap<Integer, Object> map) {
        final long requestTid = responseHeader.requestTid();
        // A reply without a positive request tid throws IllegalArgumentException back to the
        // caller.
        if (requestTid <= 0L) {
            throw new IllegalArgumentException();
        }
        final PostData postData = this.pendingRequests.remove(requestTid);
        // A tid with no entry in the map is logged and otherwise ignored.
        if (postData == null) {
            DebugLog.logError("DMPushEngine", "requestTid " + requestTid + " found nothing.");
            return;
        }
        final PostMessage request = postData.getRequest();
        DebugLog.error("DMPushEngine", "request " + request.requestInfo() + ", tid=" + requestTid + " comming back.");
        if (DebugLog.enabled) {
            DebugLog.logInfo(request.getClass().getSimpleName(), PacketDumper.getInstance().dumpMap(map, responseHeader));
        }
        if (request.getResponseHelper() != null) {
            // The helper always gets 0, whatever code was passed in.
            request.getResponseHelper().handleResponse(0, responseHeader, map, postData);
        }
    }

    public final WBIMLiveClient getClient() {
        return this.client;
    }

    public final PushConnection getKeepAlive() {
        return this.keepAlive;
    }

    public final long getHeartbeatInterval() {
        return this.heartbeatInterval;
    }

    /**
     * Takes milliseconds, the unit that checkSocketPush and HeartbeatCallback use.
     */
    public final void setHeartbeatInterval(final long heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public final void setLastHeartbeatTime(final long lastHeartbeatTime) {
        this.lastHeartbeatTime = lastHeartbeatTime;
    }

    /**
     * Builds a heartbeat for the current room and sends it as a post with a HeartbeatCallback for
     * this engine. A success rearms the alarm, and an error resets the session.
     */
    public final void sendHeartbeat() {
        DebugLog.logInfo("DST", "sendheartbeat");
        final HeartBeatRequest heartBeatRequest = new HeartBeatRequest();
        heartBeatRequest.setRoom_id(Constants.CURRENT_ROOM_ID);
        PushRequestHelper.sendHeartBeatMessage(heartBeatRequest, new HeartbeatCallback(this));
    }

    public final void reset() {
        // Drops queued uploads and pending requests, closes the keep-alive connection and the
        // heartbeat alarm, and returns to the idle step. Unlike stop(), it leaves the worker
        // runnables, the request map itself and the network listener in place.
        if (this.postSender != null) {
            this.postSender.clearQueue();
        }
        if (this.pendingRequests != null) {
            this.pendingRequests.clear();
        }
        if (this.keepAlive != null) {
            this.keepAlive.close(true);
        }
        this.cancelAlarm();
        this.currentState = this.idleState;
    }

    public final void cancelAlarm() {
        this.client.getAlarmManager().cancleAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT);
    }

    /**
     * Leaving the room stops its heartbeat alarm only. The socket stays open, so the exit request
     * queued after this still goes out on it.
     */
    public final void onExitRoom() {
        DebugLog.logInfo("DMPushEngine", "exit room, heartbeat stopped");
        this.cancelAlarm();
    }

    public final boolean isDataStateRunning() {
        // True only when the runner is going and the current step is the data step, and false
        // before start().
        final boolean inDataState = this.currentState.equals(this.dataState);
        boolean running = false;
        if (this.socketController != null) {
            running = this.socketController.isRunning();
        }
        return running && inDataState;
    }
}
