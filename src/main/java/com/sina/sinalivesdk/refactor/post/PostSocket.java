/*
 * Sends encoded bytes to a server taken from ServerConfig and picks the server again when the
 * network type changes or a send fails. A 0 result leaves the socket open so getResponseStream can
 * read the reply. Other results close it, and release closes it on demand.
 */
package com.sina.sinalivesdk.refactor.post;

import android.content.Context;

import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.refactor.services.MessageSocket;
import com.sina.sinalivesdk.refactor.services.ServerAddress;
import com.sina.sinalivesdk.refactor.services.ServerConfig;
import com.sina.sinalivesdk.refactor.services.SocketDispatcher;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.InputStream;

public final class PostSocket extends MessageSocket implements SocketDispatcher {
    private ServerAddress server;
    private boolean wifi;

    public PostSocket(Context context) {
        super(context);
    }

    @Override
    public final int dispatch(byte[] data, long tid) {
        // Null or empty data returns 6 without touching the socket.
        if ((data == null) || (data.length == 0)) {
            return 6;
        }
        boolean current = ByteFormatter.isWifi(this.context);
        DebugLog.error("DMPostSocket", "Dispatcher, current network is " + (current ? "" : "not ") + "wifi");
        // wifi starts false, so the first dispatch on wifi also closes the socket and picks a
        // fresh server.
        if (current != this.wifi) {
            this.wifi = current;
            closeSocket();
            this.server = null;
        }
        if (this.server == null) {
            this.server = ServerConfig.getInstance().getPrimaryServer();
        }
        int code = send(data, this.server, tid);
        switch (code) {
            case 0:
                return 0;
            // Result 1 only refreshes the server. Result 5 also records a failure on the old one.
            // Any other result is returned unchanged.
            case 1:
                this.server = ServerConfig.getInstance().getPrimaryServer();
                break;
            case 5:
                this.server.recordFailure();
                this.server = ServerConfig.getInstance().getPrimaryServer();
                break;
            case 100:
                code = 100;
        }
        closeSocket();
        return code;
    }

    @Override
    public final InputStream getResponseStream() {
        return super.getInputStream();
    }

    @Override
    public final void release() {
        super.closeSocket();
    }
}
