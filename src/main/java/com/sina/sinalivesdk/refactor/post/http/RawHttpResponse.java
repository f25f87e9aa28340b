/*
 * Public-field record of one HTTP exchange: method, URL and headers sent, status and headers
 * received, optional text body, error, and timestamps for start, response and end.
 */
package com.sina.sinalivesdk.refactor.post.http;

import java.util.List;
import java.util.Map;

/**
 * Raw result of one request, filled in by HttpRequester; error is set instead of throwing.
 */
public final class RawHttpResponse {
    public String method;
    public String url;
    public Map<String, List<String>> requestHeaders;
    public long requestSize;
    public long requestBodySize;
    public int statusCode;
    public Map<String, List<String>> responseHeaders;
    public int contentLength;
    // only set for textual responses
    public String body;
    public Throwable error;

    public long startTime;
    public long responseTime;
    public long endTime;
}
