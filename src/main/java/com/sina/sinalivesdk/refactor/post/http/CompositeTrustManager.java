package com.sina.sinalivesdk.refactor.post.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <p>Chains the system default X509TrustManagers with those built from the
 * given key stores.</p>
 * <p>The system default managers come first, followed by the ones of the
 * key stores in the order given in the constructor.</p>
 */
public final class CompositeTrustManager implements X509TrustManager {
  /**
   * The order matters: system default managers come first. The list is never empty once
   * construction succeeds.
   */
  private ArrayList<X509TrustManager> trustManagers =
      new ArrayList<X509TrustManager>();

  protected CompositeTrustManager(KeyStore... trustedKeystores) {
    ArrayList<TrustManagerFactory> factories =
        new ArrayList<TrustManagerFactory>();
    try {
      // A null KeyStore makes the factory use the system CA store.
      TrustManagerFactory defaultFactory = TrustManagerFactory.
          getInstance(TrustManagerFactory.getDefaultAlgorithm());
      defaultFactory.init((KeyStore) null);
      factories.add(defaultFactory);
      for (KeyStore ks : trustedKeystores) {
        TrustManagerFactory factory = TrustManagerFactory.
            getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(ks);
        factories.add(factory);
      }
    } catch (Exception e) {
      // Any factory failure aborts construction. getSocketFactory catches this and falls back to
      // the default factory.
      throw new RuntimeException(e);
    }

    // Collate all TrustManagers and filter out invalid items
    for (TrustManagerFactory factory : factories) {
      for (TrustManager trustManager : factory.getTrustManagers()) {
        if (trustManager instanceof X509TrustManager) {
          trustManagers.add((X509TrustManager) trustManager);
        }
      }
    }

    if (trustManagers.size() == 0) {
      throw new RuntimeException("Couldn't find any X509TrustManagers");
    }
  }

  /**
   * Delegates to the first trust manager in the set
   */
  @Override
  public final void checkClientTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
    // Index 0 comes from the system default factory whenever that factory yields an X509 manager.
    X509TrustManager trustManager =
        trustManagers.get(0);
    trustManager.checkClientTrusted(chain, authType);
  }

  /**
   * Accepts the chain if any trust manager in the set accepts it
   */
  @Override
  public final void checkServerTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
    // The first manager that accepts the chain wins. Each rejection is discarded, so the final
    // exception carries no cause or message.
    for (X509TrustManager manager : trustManagers) {
      try {
        manager.checkServerTrusted(chain, authType);
        return;
      } catch (CertificateException ex) {
      }
    }
    throw new CertificateException();
  }

  /**
   * Returns the union of all trusted CA certificates in the trust manager set
   */
  @Override
  public final X509Certificate[] getAcceptedIssuers() {
    ArrayList<X509Certificate> certs = new ArrayList<X509Certificate>();
    for (X509TrustManager manager : trustManagers) {
      // Issuers present in several managers appear more than once.
      certs.addAll(Arrays.asList(manager.getAcceptedIssuers()));
    }
    return certs.toArray(new X509Certificate[certs.size()]);
  }

}
