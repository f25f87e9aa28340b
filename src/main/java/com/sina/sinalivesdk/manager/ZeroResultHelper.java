/*
 * Response helper for calls with no payload: it ignores the reply body and reports 0 as the
 * result.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;

class ZeroResultHelper extends ResponseHelper<Integer> {
    ZeroResultHelper(WBIMLiveValueCallBack<Integer> callBack) {
        super(callBack);
    }

    @Override
    public Integer getRequestResult(String responseBody) {
        return 0;
    }
}
