package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.models.GiftModel;
import com.sina.sinalivesdk.models.GiftResponseModel;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;

import org.json.JSONObject;

class MsgManager$3 extends ResponseHelper<GiftResponseModel> {
   MsgManager$3(MsgManager manager, WBIMLiveValueCallBack callBack) {
      super(callBack);
   }

   @Override
   public GiftResponseModel getRequestResult(String response) {
      // A null body returns null without touching the JSON parser.
      if(response != null) {
         try {
            GiftResponseModel model = new GiftResponseModel();
            JSONObject json = new JSONObject(response);
            // optLong returns 0 when a key is absent or not numeric. Missing coin or count fields
            // therefore read as 0 rather than failing.
            long currentCoins = json.optLong("current_coins");
            long giftAvailableNum = json.optLong("gift_available_num");
            long anchorCoins = json.optLong("anchor_coins");
            JSONObject giftInfo = json.optJSONObject("gift_info");
            String id;
            // gift_info is optional. When it is absent or not an object, the model's gift info is
            // never set.
            if(giftInfo != null) {
               GiftModel gift = new GiftModel();
               id = giftInfo.optString("id");
               String name = giftInfo.optString("name");
               int type = giftInfo.optInt("type");
               int totalNum = giftInfo.optInt("total_num");
               gift.setId(id);
               gift.setName(name);
               gift.setType(type);
               gift.setTotal_num(totalNum);
               model.setGift_info(gift);
            }

            model.setCurrent_coins(currentCoins);
            model.setGift_available_num(giftAvailableNum);
            model.setAnchor_coins(anchorCoins);
            // Any parse failure, for example a body that is not a JSON object, is printed and then
            // falls through to return null.
            return model;
         } catch (Exception e) {
            Exception exception = e;
            exception.printStackTrace();
         }
      }

      return null;
   }
}
