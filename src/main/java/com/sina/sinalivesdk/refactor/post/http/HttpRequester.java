/*
 * Runs one request on an HttpURLConnection and fills a RawHttpResponse with timings, status,
 * headers, a size estimate and, for text content, the decoded body. execute drives the whole path;
 * HTTPS connections take their socket factory from getSocketFactory, which is built once from two
 * bundled asset certificates and kept in a static field shared by all instances. Failures are
 * stored in response.error rather than thrown. A given callback is wrapped in MainThreadCallback,
 * so its events run on the main thread, and onComplete is issued from the finally block.
 */
package com.sina.sinalivesdk.refactor.post.http;

import android.content.Context;
import android.content.res.AssetManager;

import com.sina.sinalivesdk.WBIMLiveClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Executes a single HTTP or HTTPS request and records the response,
 * optionally reporting its progress to a {@link ResponseCallback}.
 */
public final class HttpRequester {
    /**
     * Built on the first HTTPS request and then shared by every instance (see getSocketFactory).
     */
    private static SSLSocketFactory sslSocketFactory = null;
    private int retries = 0;
    private int attempts = 0;

    /**
     * Estimates the request size as the request line plus one "key: value\n" line per header, plus
     * the body. Example: GET, path "/live", no query, null headers gives "GET /live HTTP/1.1\n",
     * 19 characters, plus body. Null path, query, keys and values count as empty; on an exception
     * the size counted so far is kept.
     */
    private static long measureRequestSize(URL url, HttpMethod method, Map<String, String> headers,
                                           long body) {
        long size = 0;
        try {
            if (null != url) {
                StringBuilder sb = new StringBuilder();
                String path = url.getPath();
                if (null == path) {
                    path = "";
                }
                String query = url.getQuery();
                if (null == query) {
                    query = "";
                }
                sb.append(method.getMethodName()).append(" ").append(path).append(query)
                        .append(" HTTP/1.1").append("\n");
                size = sb.length();
            }
            if (null != headers) {
                Set entries = headers.entrySet();
                StringBuilder sb = new StringBuilder();
                if (null != entries) {
                    for (Object item : entries) {
                        Map.Entry entry = (Map.Entry) item;
                        String key = (String) entry.getKey();
                        if (null == key) {
                            key = "";
                        }
                        String value = (String) entry.getValue();
                        if (null == value) {
                            value = "";
                        }
                        sb.append(key).append(": ").append(value).append("\n");
                    }
                    size += sb.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size + body;
    }

    /**
     * Counts characters of the headers written one "key: value\n" line each, using only the first
     * value of each list. Example: {"Content-Type": ["text/html"]} gives "Content-Type:
     * text/html\n", 24. A null key counts as an empty name.
     */
    private static long measureHeaders(Map<String, List<String>> headers) {
        long size = 0;
        try {
            if (null != headers) {
                Set entries = headers.entrySet();
                StringBuilder sb = new StringBuilder();
                if (null != entries) {
                    for (Object item : entries) {
                        Map.Entry entry = (Map.Entry) item;
                        String key = (String) entry.getKey();
                        if (null == key) {
                            key = "";
                        }
                        List<String> values = (List) entry.getValue();
                        String value = "";
                        if (null != values) {
                            if (values.size() > 0) {
                                value = values.get(0);
                                if (null == value) {
                                    value = "";
                                }
                            }
                        }
                        sb.append(key).append(": ").append(value).append("\n");
                    }
                }
                size = sb.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Executes the request and processes the response.
     *
     * @param request  {@link HttpRequest} to execute
     * @param callback {@link ResponseCallback} to notify the consumer
     *                 about the response lifecycle.
     * @return a {@link RawHttpResponse} object.
     * @see ResponseCallback
     */
    public RawHttpResponse execute(HttpRequest request, ResponseCallback callback) {
        RawHttpResponse response = new RawHttpResponse();
        boolean followRedirects = request.followRedirects;
        String requestPath = request.url;
        HttpMethod requestMethod = request.method;
        HttpURLConnection connection = null;
        InputStream responseStream;

        // allocate callback wrapper to pass off callbacks to main thread
        if (null != callback) {
            // Every later callback call goes through this wrapper, so the consumer's methods run
            // on the main thread, not the calling one.
            callback = new MainThreadCallback(callback);
        }
        int totalReceived = 0;
        try {

            // record the current time for diagnostic purposes
            response.startTime = System.currentTimeMillis();

            // record which method is being used
            response.method = requestMethod.getMethodName();
            response.url = requestPath;

            // A malformed URL throws here, before onStart, so the consumer then gets onComplete
            // with the error but no onStart.
            URL url = new URL(requestPath);
            Proxy proxy = null;

            if (null != callback) {
                callback.onStart();
            }

            // allocate connection and method
            if (null != proxy) {
                connection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();

            }
            // patch connection to set HTTPS
            if ("https".equalsIgnoreCase(url.getProtocol())) {
                // The cast holds because an https URL yields an HttpsURLConnection; the shared
                // factory decides which server certificates are accepted.
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                httpsConnection.setSSLSocketFactory(getSocketFactory(WBIMLiveClient.getInstance().getContext()));
            }

            connection.setRequestMethod(requestMethod.getMethodName());

            connection.setDoInput(true);

            // Timeouts are in milliseconds, 30 s to connect and 60 s per read; expiry throws and
            // the exception lands in response.error.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);

            connection.setInstanceFollowRedirects(followRedirects);

            // Read before getResponseCode opens the connection, since HttpURLConnection refuses
            // getRequestProperties once connected.
            Map rp = connection.getRequestProperties();
            response.requestHeaders = new CaseInsensitiveMap(rp);

            // no request body is written, POST included

            response.requestSize =
                    measureRequestSize(url, requestMethod, null, response.requestBodySize);
            // Sends the request and waits for the status line; statusCode and responseTime stay
            // set even if reading the body fails later.
            response.statusCode = connection.getResponseCode();
            response.responseTime = System.currentTimeMillis();

            // resolve connection response headers
            Map headers = connection.getHeaderFields();

            // Wrapping lets the lookups below find Content-Encoding and Content-Type whatever case
            // the server used.
            response.responseHeaders = new CaseInsensitiveMap(headers);


            // getContentLength is -1 when no length is sent; this value is passed unchanged as the
            // total to every onProgress.
            int bytesReported = connection.getContentLength();
            measureHeaders(
                    response.responseHeaders);
            response.contentLength = bytesReported;

            // HttpURLConnection throws here for error statuses such as 404, so such responses keep
            // status and headers but get no body.
            responseStream = connection.getInputStream();

            // handle compression
            List<String> headerValues = response.responseHeaders.get("Content-Encoding");
            if (null != headerValues) {
                if (headerValues.size() > 0) {
                    String contentEncoding = headerValues.get(0);
                    if (null != contentEncoding) {
                        // Matches "gzip" anywhere in the first Content-Encoding value, case
                        // ignored; any other encoding is read as is.
                        if (contentEncoding.toLowerCase().indexOf("gzip") >= 0) {
                            responseStream = new GZIPInputStream(responseStream);
                        }
                    }
                }
            }

            if (null != responseStream) {

                // resolve Content-Type
                String encoding = "UTF-8";
                String mimeType = "";
                boolean isText = false;
                headerValues = response.responseHeaders.get("Content-Type");
                if (null != headerValues) {
                    if (headerValues.size() > 0) {
                        try {
                            mimeType = headerValues.get(0);
                            String mimeTypeLowerCase = mimeType.toLowerCase();
                            int charsetOffset = mimeTypeLowerCase.indexOf("charset=");
                            // Takes what follows "charset=" up to a ';', lowercased, unquoted and
                            // trimmed. Example: "text/html; charset=\"UTF-8\"; x=y" gives "utf-8".
                            if (charsetOffset != -1) { //content charset
                                encoding = mimeTypeLowerCase.substring(charsetOffset + "charset=".length(), mimeTypeLowerCase.length());
                                encoding = encoding.split(";")[0].replace("\"", "").trim();
                            }
                            // Example: "application/json" has no charset, so encoding stays UTF-8
                            // and isText is true; "image/png" leaves isText false and no body
                            // string is made.
                            if (mimeTypeLowerCase.contains("charset=")
                                    || mimeTypeLowerCase.contains("text")
                                    || mimeTypeLowerCase.contains("json")
                                    || mimeTypeLowerCase.contains("xml")) {
                                isText = true;
                            }
                        } catch (Exception e) {
                            // A null first value makes toLowerCase throw, so the charset falls
                            // back to UTF-8 and isText stays false.
                            e.printStackTrace();
                            encoding = "UTF-8";
                        }
                    }
                }

                // copy stream and optionally buffer if string encoding was
                // reported by origin.
                boolean createBuffer = isText;
                // The stream is read only when there is text to decode or a callback to feed;
                // otherwise contentLength keeps the reported value.
                boolean bufferResponse = createBuffer || null != callback;
                ByteArrayOutputStream buffer = null;
                if (bufferResponse) {
                    // One 16 KiB array is refilled on every read, and that same array is handed to
                    // each onProgress.
                    byte[] chunk = new byte[16 * 1024];
                    buffer = new ByteArrayOutputStream();


                    int read;


                    while (-1 != (read = responseStream.read(chunk))) {
                        if (createBuffer) {
                            buffer.write(chunk, 0, read);
                        }
                        if (null != callback) {
                            callback.onProgress(chunk, 0, read,
                                    bytesReported);
                        }
                        totalReceived += read;
                    }
                    // totalReceived counts bytes after gzip decoding, so contentLength becomes the
                    // decoded size rather than the reported one.
                    response.contentLength = totalReceived;

                    // decode the buffered data with the reported charset, UTF-8 by default
                    if (createBuffer) {
                        byte[] received = buffer.toByteArray();
                        // An unsupported charset name throws here, recording the error and leaving
                        // body unset.
                        response.body = new String(received, encoding);
                    }
                    buffer.close();
                    buffer = null;
                }

            }
            // Reached only when every step succeeded; error paths skip setting endTime.
            response.endTime = System.currentTimeMillis();
        } catch (Exception e) {
            // Exceptions and OutOfMemoryError alike are stored, not thrown, so callers must check
            // response.error.
            response.error = e;
        } catch (OutOfMemoryError oe) {
            response.error = oe;
        } finally {
            // disconnect connection
            if (null != connection) {
                // Runs on every path, releasing the connection whether or not the body was read.
                connection.disconnect();
                connection = null;
            }

            // report the final response to the callback
            if (null != callback) {
                // Posted after disconnect on every path, errors included, so onComplete always
                // ends the callback sequence.
                callback.onComplete(response);
            }
        }
        return response;
    }

    /**
     * Parses one X.509 certificate from the named asset and closes the stream even when parsing
     * fails; a missing asset or bad data throws to the caller.
     */
    private static Certificate loadCertificate(Context context, String certificateName) throws GeneralSecurityException, IOException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        AssetManager am = context.getAssets();
        InputStream certificateInput = new BufferedInputStream(am.open(certificateName));
        try {
            return certificateFactory.generateCertificate(certificateInput);
        } finally {
            certificateInput.close();
        }
    }

    // socket factory trusting the system CAs plus the certificates bundled in the assets
    private static SSLSocketFactory getSocketFactory(Context context) {
        // Whichever factory the first HTTPS request produces, pinned or fallback, is cached and
        // reused by all later requests.
        if (null == sslSocketFactory) {
            try {
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // Loading with null creates an empty store, which must happen before entries can
                // be set.
                keyStore.load(null, null);

                Certificate cnCa = loadCertificate(context, "weibocn.cer");
                Certificate comCa = loadCertificate(context, "weibocom.cer");

                keyStore.setCertificateEntry("cnca", cnCa);
                keyStore.setCertificateEntry("comca", comCa);

                // If the certificates, key store or trust manager setup fail, the catch below uses
                // a platform default factory instead.
                sslSocketFactory = new PinnedSocketFactory(keyStore);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // First fallback is the default SSLContext; if it is unavailable,
                    // SSLSocketFactory.getDefault is used.
                    SSLContext sslContext = SSLContext.getDefault();
                    sslSocketFactory = sslContext.getSocketFactory();
                } catch (NoSuchAlgorithmException e1) {
                    e1.printStackTrace();
                    sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                }
            }
        }
        return sslSocketFactory;
    }
}
