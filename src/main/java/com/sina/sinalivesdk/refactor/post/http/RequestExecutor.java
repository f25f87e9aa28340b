package com.sina.sinalivesdk.refactor.post.http;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs requests through {@link HttpRequester} and wraps the results
 * in an {@link HttpResponse}.
 */
public final class RequestExecutor {

    static {
        RequestExecutor executorDroid = new RequestExecutor();
    }


    /**
     * Hand off a request to this RequestExecutor to be executed.
     */
    public HttpResponse send(HttpRequest request, ResponseCallback callback) {
        // A fresh requester is used per call. The callback goes to execute, which reports start,
        // progress and completion, and reads every body while one is given.
        HttpRequester httpRequester = new HttpRequester();
        HashMap headers = null;
        if (null == headers) {
            headers = new HashMap();
        }
        headers.put("Accept-Encoding", "gzip,deflate");

        RawHttpResponse rawResponse = httpRequester.execute(request, callback);
        Map responseHeaders = rawResponse.responseHeaders;
        // responseHeaders is null when the request failed before any headers arrived, and
        // normalizeHeaders passes that null through.
        responseHeaders = normalizeHeaders(responseHeaders);
        rawResponse.responseHeaders = responseHeaders;
        Bundle extras = new Bundle();
        Bundle details = new Bundle();
        return new HttpResponse(rawResponse, extras, details);
    }

    // copies the headers into a case-insensitive map, storing the status line under "statusline"
    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> normalizeHeaders(Map<String, List<String>> headers) {
        if (null != headers) {
            CaseInsensitiveMap newHeaders = new CaseInsensitiveMap();
            // Copied into a HashMap so the null key can be removed without touching the
            // connection's own header map.
            Map copyHeaders = new HashMap();
            copyHeaders.putAll(headers);
            try {
                // HttpURLConnection keeps the status line under the null key. Moving it to
                // "statusline" makes it reachable by name.
                Object statusHeader = copyHeaders.remove(null);
                if (null != statusHeader) {
                    copyHeaders.put("statusline", statusHeader);
                }
                newHeaders.putAll(copyHeaders);
            } catch (Exception e) {
                // On failure the returned map may be empty.
                e.printStackTrace();
            }
            return newHeaders;
        }

        return headers;
    }


}
