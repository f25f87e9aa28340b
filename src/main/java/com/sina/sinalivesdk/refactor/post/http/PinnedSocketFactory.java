/*
 * Builds SSL sockets from its own TLS context whose only trust manager is a CompositeTrustManager
 * over the given key store; every factory method delegates to that context's socket factory.
 * Construction throws if the TLS algorithm is missing, the context cannot be initialised, or the
 * trust manager setup fails.
 */
package com.sina.sinalivesdk.refactor.post.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * SSLSocketFactory backed by a TLS context whose trust is decided by a
 * {@link CompositeTrustManager} over the system CAs and the given key store.
 */
public final class PinnedSocketFactory extends SSLSocketFactory {
  /**
   * Initialised before the constructor body runs, so the constructor's NoSuchAlgorithmException
   * can come from here.
   */
  private SSLContext sslContext = SSLContext.getInstance("TLS");

  public PinnedSocketFactory(KeyStore trustedKeyStore)
      throws KeyManagementException, NoSuchAlgorithmException {
    // No key managers means no client certificate is offered; a null random source lets the
    // context use its default.
    sslContext.init(null, new TrustManager[]{
        new CompositeTrustManager(trustedKeyStore)}, null);
  }

  @Override
  public final String[] getDefaultCipherSuites() {
    // The context's socket factory is fetched anew on each call rather than stored.
    return sslContext.getSocketFactory().getDefaultCipherSuites();
  }

  @Override
  public final String[] getSupportedCipherSuites() {
    return sslContext.getSocketFactory().getSupportedCipherSuites();
  }

  @Override
  public final Socket createSocket() throws IOException {
    return sslContext.getSocketFactory().createSocket();
  }

  @Override
  public final Socket createSocket(String host, int port) throws IOException {
    return sslContext.getSocketFactory().createSocket(host, port);
  }

  @Override
  public final Socket createSocket(String host, int port, InetAddress localHost,
                                   int localPort) throws IOException {
    return sslContext.getSocketFactory()
        .createSocket(host, port, localHost, localPort);
  }

  @Override
  public final Socket createSocket(Socket s, String host, int port,
                                   boolean autoClose) throws IOException {
    return sslContext.getSocketFactory()
        .createSocket(s, host, port, autoClose);
  }

  @Override
  public final Socket createSocket(InetAddress address, int port)
      throws IOException {
    return sslContext.getSocketFactory().createSocket(address, port);
  }

  @Override
  public final Socket createSocket(InetAddress address, int port,
                                   InetAddress localAddress, int localPort)
      throws IOException {
    return sslContext.getSocketFactory()
        .createSocket(address, port, localAddress, localPort);
  }
}
