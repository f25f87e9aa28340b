package com.sina.sinalivesdk.refactor.post.http;

/**
 * url must be absolute. A malformed URL ends up in the response error.
 */
public final class HttpRequest {

    // the URL to fetch
    public String url = null;

    // the method used to fetch the URL
    public HttpMethod method = HttpMethod.GET;

    // Determines if the request should automatically follow redirects
    public boolean followRedirects = true;

    public HttpRequest(String url) {
        this.url = url;
    }
}
