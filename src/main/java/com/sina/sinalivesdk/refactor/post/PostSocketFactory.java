/*
 * Checks a server address and opens a socket to it through SocketManager, adding the platform's
 * default trust managers when the address is in SSL mode.
 */
package com.sina.sinalivesdk.refactor.post;

import android.content.Context;
import android.text.TextUtils;

import com.sina.sinalivesdk.manager.SocketManager;
import com.sina.sinalivesdk.refactor.services.ServerAddress;
import com.sina.sinalivesdk.util.DebugLog;

import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class PostSocketFactory {
  /**
   * Used only to number calls in the log, so the two log lines of one call can be matched.
   */
  private static int callerCount = 0;

  public static Socket createSocket(Context context, ServerAddress address) {
    int callerIndex = callerCount++;
    int mode = address.getMode();
    String host = address.getHost();
    int port = address.getPort();

    // mode 1: plain tcp, mode 2: ssl
    if (mode != 1 && mode != 2) {
      // Only mode 1 (plain TCP) and mode 2 (SSL) are accepted.
      throw new IllegalArgumentException("invalid host:" + address);
    }

    if (TextUtils.isEmpty(host) || port == 0) {
      throw new IllegalArgumentException("invalid host:" + address);
    }

    DebugLog.error("SocketFactory", "caller index " + callerIndex + " trying to connect to " + address);

    boolean isSsl = mode == 2;
    TrustManagerFactory tmf = null;
    if (isSsl) {
      try {
        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        tmf = TrustManagerFactory.getInstance(algorithm);
        // Initialising with a null KeyStore makes the factory use the system's default trust
        // store.
        tmf.init((KeyStore) null);
      } catch (Exception e) {
        DebugLog.errorWithCause("SocketFactory", address + " init ssl socket error.", e);
        // Returns null instead of throwing, so callers must check for a null socket.
        return null;
      }
    }

    // Plain mode passes null trust managers.
    TrustManager[] tms = isSsl ? tmf.getTrustManagers() : null;
    Socket socket = SocketManager.instance().getSinaLiveSdkSocket(context, host, port, tms, 10 * 1000);
    DebugLog.error("SocketFactory", "caller index " + callerIndex + " got socket:" + socket);

    return socket;
  }
}
