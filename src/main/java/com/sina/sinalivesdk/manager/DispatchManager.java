/*
 * Requests a dispatch result from the server and turns the reply into a DispatchModel holding
 * server addresses and an expiry value, reached through one shared instance.
 */
package com.sina.sinalivesdk.manager;

import android.text.TextUtils;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.models.DispatchModel;
import com.sina.sinalivesdk.refactor.messages.DMDispathMessage;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;
import com.sina.sinalivesdk.request.DispathRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchManager {
    public static DispatchManager instance() {
        return LazyHolder.INSTANCE;
    }

    public void sendDispath(DispathRequest dispathRequest, WBIMLiveValueCallBack<DispatchModel> callBack) {
        DMDispathMessage dispathMessage = new DMDispathMessage(WBIMLiveClient.getInstance(), dispathRequest);
        dispathMessage.setResponseHelper(new ResponseHelper<DispatchModel>(callBack) {
            @Override
            public DispatchModel getRequestResult(String responseBody) {
                // An empty or null body yields a model with nothing set rather than null.
                DispatchModel dispatchModel = new DispatchModel();
                if (!TextUtils.isEmpty(responseBody)) {
                    try {
                        JSONObject json = new JSONObject(responseBody);
                        JSONArray addressArray = json.optJSONArray("server_address");
                        // A missing server_address array leaves the addresses unset; otherwise
                        // each element becomes one string in the same order, so a two-element
                        // array gives two strings.
                        if (addressArray != null) {
                            String[] addresses = new String[addressArray.length()];
                            for (int i = 0; i < addressArray.length(); i++) {
                                addresses[i] = (String) addressArray.get(i);
                            }
                            dispatchModel.setServer_address(addresses);
                        }
                        // optInt gives 0 when expired_time is absent.
                        dispatchModel.setExpired_time(json.optInt("expired_time"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return dispatchModel;
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(dispathMessage);
    }

    /**
     * Holder idiom: the instance is created when instance() first loads this class, and JVM class
     * initialization makes that happen once.
     */
    private static class LazyHolder {
        static final DispatchManager INSTANCE = new DispatchManager();

        private LazyHolder() {
        }
    }
}
