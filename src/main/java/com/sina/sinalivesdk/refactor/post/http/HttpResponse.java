/*
 * Wraps a RawHttpResponse so callers see only the text body; getBody reads the raw field directly,
 * so the response passed in must not be null.
 */
package com.sina.sinalivesdk.refactor.post.http;

import android.os.Bundle;

/**
 * What RequestExecutor hands back: the raw response; the extras and details
 * bundles are not kept.
 */
public final class HttpResponse {
    private RawHttpResponse response;

    public HttpResponse(RawHttpResponse response, Bundle extras, Bundle details) {
        this.response = response;
    }

    /**
     * Null when the request failed or the response was not text.
     */
    public String getBody() {
        return response.body;
    }
}
