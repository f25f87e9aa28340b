/*
 * Response helper for anchor live lists: the body is handed unchanged to the JSON utility's
 * live-list parser, and the parsed model becomes the request result.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.json.WBIMLiveJsonUtil;
import com.sina.sinalivesdk.models.AnchorLiveListModel;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;

class LiveListHelper extends ResponseHelper<AnchorLiveListModel> {
    LiveListHelper(WBIMLiveValueCallBack<AnchorLiveListModel> callBack) {
        super(callBack);
    }

    @Override
    public AnchorLiveListModel getRequestResult(String responseBody) {
        return WBIMLiveJsonUtil.ChatRoomAction.praseLiveList(responseBody);
    }
}
