/*
 * Sends one request per call over a socket to a server chosen by ServerConfig. The socket is
 * closed after any send that does not return 0. The chosen server is kept between calls until the
 * device switches between wifi and other networks, which drops both the socket and the server.
 * Replies are read through getResponseStream, and release closes the socket.
 */
package com.sina.sinalivesdk.refactor.push;

import android.content.Context;

import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.refactor.services.MessageSocket;
import com.sina.sinalivesdk.refactor.services.ServerAddress;
import com.sina.sinalivesdk.refactor.services.ServerConfig;
import com.sina.sinalivesdk.refactor.services.SocketDispatcher;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.InputStream;

public final class PostSocket extends MessageSocket implements SocketDispatcher
{
    /**
     * Holds the network type seen on the last dispatch. It starts false, so a first call made on
     * wifi counts as a change.
     */
    private boolean onWifi;
    private ServerAddress server;

    public PostSocket(final Context context) {
        super(context);
    }

    @Override
    public final int dispatch(final byte[] data, final long tid) {
        if (data == null || data.length == 0) {
            // Null or empty data returns 6 without touching the socket or the server.
            return 6;
        }
        final boolean wifi = ByteFormatter.isWifi(this.context);
        DebugLog.error("DMPostSocket", "Dispatcher, current network is " + (wifi ? "" : "not ") + "wifi");
        // A change between wifi and mobile drops the current socket and server
        if (wifi != this.onWifi) {
            this.onWifi = wifi;
            this.closeSocket();
            this.server = null;
        }
        if (this.server == null) {
            this.server = ServerConfig.getSecondaryServer();
        }
        int result;
        // Codes other than 0, 1 and 5 keep the current server but still fall through to closing
        // the socket.
        switch (result = this.send(data, this.server, tid)) {
            case 0: {
                return 0;
            }
            case 5: {
                // Code 5 records a failure against this server before ServerConfig is asked for
                // another.
                this.server.recordFailure();
                this.server = ServerConfig.getSecondaryServer();
                break;
            }
            case 1: {
                this.server = ServerConfig.getSecondaryServer();
                result = 1;
                break;
            }
        }
        this.closeSocket();
        return result;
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
