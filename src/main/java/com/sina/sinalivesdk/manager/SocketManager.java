/*
 * Opens the socket for the live SDK connection from a lazily created singleton. A caller-supplied
 * trust manager array selects a TLS socket; otherwise a plain TCP socket is connected with a
 * caller-supplied timeout. Both paths leave reads with no timeout and rethrow failures unchecked,
 * so getSinaLiveSdkSocket declares no throws yet can still fail with IOException or security
 * exceptions.
 */
package com.sina.sinalivesdk.manager;

import android.content.Context;

import com.sina.sinalivesdk.util.DebugLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

public class SocketManager
{
  private SocketManager()
  {
  }

  public static SocketManager instance()
  {
    return LazyHolder.INSTANCE;
  }

  public Socket getSinaLiveSdkSocket(Context context, String host, int port, TrustManager[] trustManagerArray,int timeOut)
  {
    Socket socket;
    //判断是否使用SSL链接;
    //使用SSL加密链接;
    if(trustManagerArray != null)
    {
      // Any non-null array, even an empty one, takes the TLS path, and timeOut is then not used.
      socket = createSslSocket(host,port,trustManagerArray);
    }
    else//使用TCP链接;
    {
      socket = createTcpSocket(host,port,timeOut);
    }
    return socket;
  }
  
    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
    
	private static Socket createSslSocket(String host, int port, TrustManager[] trustManagers) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
        	DebugLog.error("SocketManager", "wesyncmanager ssl 非代理初始化");
			// createSocket(host, port) connects right away, with no connect timeout of its own.
			SSLSocket socket = (SSLSocket)sslContext.getSocketFactory().createSocket(host, port);
			socket.setSoTimeout(0);
			DebugLog.error("SocketManager", "wesyncmanager ssl 初始化成功");
            return socket;
		} catch (Exception e) {
			DebugLog.error("SocketManager", "init ssl socket exception:" + e.getMessage());
			// The declared return of sneakyThrow lets the compiler see the method ends here; the
			// caller gets the original exception, not a wrapper.
			throw sneakyThrow(e);
		}
    }
   
	private static Socket createTcpSocket(String host, int port, int timeOut) {
        try
        {
        	Socket socket = new Socket();
        	InetSocketAddress socketAddress = new InetSocketAddress(host, port);
        	socket.setSoTimeout(0);
        	DebugLog.error("SocketManager", "wesyncmanager tcp 非代理初始化 timeout:"+timeOut);
        	// timeOut is in milliseconds and 0 waits without limit; on expiry the
        	// SocketTimeoutException reaches the catch below and is rethrown.
        	socket.connect(socketAddress, timeOut);
        	DebugLog.error("SocketManager", "wesyncmanager tcp 初始化成功");
			return socket;				
		} catch (IOException e) {
			DebugLog.error("SocketManager", "init tcp socket exception:" + e.getMessage());
			throw sneakyThrow(e);
		}
    }
	
  private static class LazyHolder
  {
    private static final SocketManager INSTANCE = new SocketManager();
  }
}
