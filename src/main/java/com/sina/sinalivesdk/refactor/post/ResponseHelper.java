/*
 * Turns a post outcome into a call on the caller's value callback. Subclasses supply
 * getRequestResult to convert a JSON string into the result type. The last result decoded by the
 * first handleResponse is kept for getResponseData.
 */
package com.sina.sinalivesdk.refactor.post;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.protobuf.ProtoDefs$LiveResponse;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;
import com.sina.sinalivesdk.util.DebugLog;

import java.util.HashMap;

public abstract class ResponseHelper<T> {

    private T mResponse;
    private WBIMLiveValueCallBack<T> mCallBack;

    public ResponseHelper(WBIMLiveValueCallBack<T> callBack) {
        this.mCallBack = callBack;
    }

    public abstract T getRequestResult(String jsonStr);

    public int handleResponse(int respState, ResponseHeader header, HashMap<Integer, Object> hash, PostData postData) {
        // Success needs state 0 plus a header and a field map. A missing error code reads as -1
        // and is reported as an error. Returns 0 only when the code is 0, and 1 otherwise, even
        // with no callback.
        if (respState == 0 && header != null && hash != null) {
            int code = (int) ByteFormatter.getLong(hash, ProtoDefs$LiveResponse.FIELD_ERROR_CODE, -1L);
            String msg = ByteFormatter.getString(hash, ProtoDefs$LiveResponse.FIELD_ERROR_MSG);
            DebugLog.logInfo("jqx", "code:" + code + " msg:" + msg);
            if (code == 0) {
                String jsonStr = ByteFormatter.getString(hash, ProtoDefs$LiveResponse.FIELD_RESPONSE);
                DebugLog.logInfo("jqx", "response:" + jsonStr);
                mResponse = getRequestResult(jsonStr);
                if (mCallBack != null) {
                    mCallBack.onSuccess(mResponse, header.requestId());
                }
                return 0;
            } else if (mCallBack != null) {
                mCallBack.onError(code, msg, header.requestId());
            }
        } else if (mCallBack != null) {
            // A failure without a decoded reply reports respState with an empty request id.
            mCallBack.onError(respState, "net error", "");
        }
        return 1;
    }

    /**
     * Treats every string as success and returns 0. With no callback the string is not parsed, and
     * getResponseData is unchanged.
     */
    public int handleHttpResponse(String jsonStr) {
        if (mCallBack != null) {
            T result = getRequestResult(jsonStr);
            mCallBack.onSuccess(result, "");
        }
        return 0;
    }

    /**
     * Reports an error with the given detail but still returns 0.
     */
    public int handleResponse(final int respState, final ResponseHeader header, final HashMap<Integer, Object> hash, PostData postData, String errorInfo) {
        if (mCallBack != null) {
            mCallBack.onError(respState, "net error", errorInfo);
        }
        return 0;
    }

    public int handleJsonResponse(final int respState, final ResponseHeader header, final String json, PostData postData) {
        return 1;
    }

    public T getResponseData() {
        return mResponse;
    }
}
