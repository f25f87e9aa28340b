package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.json.WBIMLiveJsonUtil;
import com.sina.sinalivesdk.models.HistoryPartMessages;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;
import com.sina.sinalivesdk.util.DebugLog;

class MsgManager$12 extends ResponseHelper<HistoryPartMessages> {
   MsgManager$12(MsgManager manager, WBIMLiveValueCallBack callBack) {
      super(callBack);
   }

   @Override
   public HistoryPartMessages getRequestResult(String response) {
      // The full response body goes into the debug log on every history fetch, so large payloads
      // appear there in full.
      DebugLog.logInfo("GetMsgMessage", "response:" + response);
      return WBIMLiveJsonUtil.ChatRoomAction.parseHistoryMessages(response);
   }
}
