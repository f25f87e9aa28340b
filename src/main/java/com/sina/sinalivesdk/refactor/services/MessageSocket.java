/*
 * Owns one reusable TCP socket and its buffered streams for sending request bytes to a server
 * address. send reuses or opens the socket, records the remote host in the session's Metrics,
 * applies buffer sizes and a read timeout, writes and flushes the data, and returns a status code;
 * callers then read replies through getInputStream. closeSocket tears down the socket and both
 * streams together, and send calls it when the target changes or a write fails, so the next send
 * opens a fresh connection.
 */
package com.sina.sinalivesdk.refactor.services;

import android.content.Context;

import com.sina.sinalivesdk.refactor.post.PostSocketFactory;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.util.ConnectionTracker;
import com.sina.sinalivesdk.util.DebugLog;
import com.sina.sinalivesdk.util.Metrics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * MessageSocket 需要时创建, 不需要时关闭
 * Socket 的创建和关闭跟随MessageSocket
 */
public abstract class MessageSocket {
    private Socket socket = null;
    private BufferedInputStream inputStream = null;
    private BufferedOutputStream outputStream = null;
    protected Context context = null;

    public MessageSocket(Context context) {
        this.context = context;
        DebugLog.error("DMSocket", "constructor, hashCode=" + this.hashCode());
    }

    /**
     * @return Success: return 0 <br>
     * Failed: return non-zero <br>
     */
    public final int send(byte[] dataBuffer, ServerAddress serverAddr, long sessionId) {
        // The session's Metrics collect the remote host; when no connection is made, the host is
        // filled in from the requested address instead.
        Metrics metrics = ConnectionTracker.getInstance(context).getSession(sessionId);
        /**
         * Previously created Socket(socket) with the same; otherwise, new Socket
         */
        if (null == socket) {
            DebugLog.error("DMSocket", "hashCode=" + this.hashCode() + ", current socket is null, create new socket.");
            try {
                socket = PostSocketFactory.createSocket(context, serverAddr);
                InetAddress remoteAddress = socket.getInetAddress();
                if (remoteAddress != null) {
                    metrics.setHost(remoteAddress.getHostAddress());
                }
            } catch (Exception e) {
                // On failure socket stays null, and the connected check below returns 5.
                DebugLog.error("DMSocket", "create socket failed:" + e.getMessage());
            }
        } else {
            boolean reconnect = false;
            InetAddress remoteAddress = socket.getInetAddress();
            if (remoteAddress != null) {
                String hostname = remoteAddress.getHostName();
                String hostip = remoteAddress.getHostAddress();
                metrics.setHost(hostip);
                int port = socket.getPort();
                if ((port == serverAddr.getPort())
                        && (hostname.equals(serverAddr.getHost()) || hostip.equals(serverAddr
                        .getHost()))) {
                    DebugLog.error("DMSocket", "resuse socket " + socket);
                } else {
                    reconnect = true;
                }
            } else {
                // A socket with no remote address is treated as unusable and replaced.
                reconnect = true;
            }
            if (reconnect) {
                // Closing first also drops the old stream wrappers, so they are rebuilt around the
                // new socket below.
                closeSocket();
                try {
                    socket = PostSocketFactory.createSocket(context, serverAddr);
                    InetAddress newRemoteAddress = socket.getInetAddress();
                    if (newRemoteAddress != null) {
                        metrics.setHost(newRemoteAddress.getHostAddress());
                    }
                } catch (Exception e) {
                    DebugLog.error("DMSocket", "create socket failed:" + e.getMessage());
                }
            }
        }
        DebugLog.error("DMSocket", "hashCode=" + this.hashCode() + ", current socket=" + socket);
        if ((null != socket) && socket.isConnected()) {
            try {
                // Applied on every send, including to a reused socket; the 20 second timeout
                // bounds each blocking read on the input stream.
                socket.setSendBufferSize(64 * 1024);
                socket.setReceiveBufferSize(16 * 1024);
                socket.setSoTimeout(20 * 1000);

                // The wrappers are made once per socket (closeSocket drops them), so bytes read
                // ahead stay buffered for the next read.
                if (inputStream == null) {
                    inputStream = new BufferedInputStream(socket.getInputStream());
                }
                if (outputStream == null) {
                    outputStream = new BufferedOutputStream(socket.getOutputStream());
                }
                outputStream.write(dataBuffer, 0, dataBuffer.length);
                outputStream.flush();
            } catch (SocketException e1) {
                DebugLog.errorWithCause("DMSocket", socket.toString() +
                        " send failed, data=" + ByteFormatter.bytesToString(dataBuffer), e1);
                closeSocket();
                return 1;
            } catch (IOException e1) {
                DebugLog.errorWithCause("DMSocket", socket.toString() +
                        " send failed, data=" + ByteFormatter.bytesToString(dataBuffer), e1);
                closeSocket();
                return 1;
            }
        } else {
            // Only the N/A placeholder is replaced, so an IP recorded above is kept; 5 means no
            // connected socket was available.
            if ("N/A".equals(metrics.getHost())) {
                metrics.setHost("Hostinfo: " + serverAddr.getHost()
                        + ":" + serverAddr.getPort());
            }
            return 5;
        }
        return 0;
    }

    /**
     * Null until a send has connected and wrapped the socket, and null again after closeSocket.
     */
    public final BufferedInputStream getInputStream() {
        return inputStream;
    }

    /**
     * Close the socket
     */
    public final synchronized void closeSocket() {
        // Each resource is closed and nulled on its own, so a failure on one does not stop the
        // others; the finally clears socket even when close throws, so the next send always
        // creates a new socket.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        try {
            if (socket != null) {
                DebugLog.error("DMSocket", "hashCode=" + this.hashCode() + ", closeSocket:" + socket.toString());
                socket.close();
            }
        } catch (IOException e) {
            DebugLog.errorWithCause("DMSocket", "hashCode=" + this.hashCode() + ", closeSocket exception", e);
        } finally {
            socket = null;
        }
    }

}
