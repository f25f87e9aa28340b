/*
 * Response helper for room lists, used by ChatRoomManager.getLiveRoomList: the reply body is
 * parsed by the JSON utility into a list of room profiles, which becomes the request result.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.json.WBIMLiveJsonUtil;
import com.sina.sinalivesdk.models.RoomProfileModel;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;

import java.util.ArrayList;

class RoomListHelper extends ResponseHelper<ArrayList<RoomProfileModel>> {
    RoomListHelper(WBIMLiveValueCallBack<ArrayList<RoomProfileModel>> callBack) {
        super(callBack);
    }

    @Override
    public ArrayList<RoomProfileModel> getRequestResult(String responseBody) {
        return WBIMLiveJsonUtil.ChatRoomAction.parseRoomList(responseBody);
    }
}
