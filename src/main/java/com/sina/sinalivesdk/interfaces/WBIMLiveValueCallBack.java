/*
 * Typed callback for one request's result or error, tagged with its request id.
 */
package com.sina.sinalivesdk.interfaces;

/**
 * 请求结果回调
 */
public interface WBIMLiveValueCallBack<T> {
    void onSuccess(T value, String requestId);

    void onError(int code, String desc, String requestId);
}
