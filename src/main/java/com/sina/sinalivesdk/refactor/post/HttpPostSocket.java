/*
 * Sends a message as one HTTP request built from the server host and the message's request
 * parameters, and returns the response body as a string. The dispatcher methods do not send
 * anything: dispatch reports 0 and no response stream is offered.
 */
package com.sina.sinalivesdk.refactor.post;

import android.util.Log;

import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.refactor.post.http.HttpRequest;
import com.sina.sinalivesdk.refactor.post.http.HttpResponse;
import com.sina.sinalivesdk.refactor.post.http.RequestExecutor;
import com.sina.sinalivesdk.refactor.services.ServerAddress;
import com.sina.sinalivesdk.refactor.services.SocketDispatcher;

import java.io.InputStream;

public final class HttpPostSocket implements SocketDispatcher {
    private ServerAddress serverAddress;
    private RequestExecutor httpClient;
    private HttpRequest httpRequest;
    private PostMessage message;
    public HttpPostSocket(ServerAddress serverAddress) {
        this.serverAddress = serverAddress;
    }

    @Override
    public final int dispatch(byte[] data, long tid) {
        return 0;
    }

    @Override
    public final InputStream getResponseStream() {
        return null;
    }

    @Override
    public final void release() {
        if (this.httpClient != null) {
            this.httpClient = null;
        }
        if (this.httpRequest != null) {
            this.httpRequest = null;
        }
    }

    public final String postHttp(PostMessage message) {
        this.message = message;
        // The previous executor and request are dropped before each post, so every call uses a
        // fresh executor.
        release();
        this.httpClient = new RequestExecutor();
        String address = this.serverAddress.getHost();
        String paras = this.message.getHttpRequestParams();
        // For example, host h with params a=1 gives the URL h?a=1.
        this.httpRequest = new HttpRequest(address + "?" + paras);
        Log.i("DST", "address:" + address);
        Log.i("DST", "paras:" + paras);
        HttpResponse response = this.httpClient.send(this.httpRequest, null);
        return response.getBody();
    }
}
