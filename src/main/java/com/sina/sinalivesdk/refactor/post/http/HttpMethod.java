/*
 * Names the two HTTP methods a request may use, each carrying the string passed to
 * HttpURLConnection.
 */
package com.sina.sinalivesdk.refactor.post.http;

/**
 * The HTTP methods a request can use; the name is what HttpURLConnection expects.
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST");

    private final String methodName;

    HttpMethod(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
