/*
 * Client-side entry points for room actions: each public method wraps its request in a message
 * object bound to the WBIMLiveClient singleton, gives that message a ResponseHelper built around
 * the caller's callback, and posts it to the client's post engine. The helper's getRequestResult
 * is where the raw response body becomes the typed value the callback is declared for. Most
 * actions reduce the body to an Integer with WBIMLiveJsonUtil.parseCommonAction. A text send
 * yields a PushMessageModel, a history fetch yields a HistoryPartMessages, and a gift reply is
 * parsed by hand into a GiftResponseModel. The manager keeps no state of its own, so calls are
 * independent of each other and of their order.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.json.WBIMLiveJsonUtil;
import com.sina.sinalivesdk.models.GiftModel;
import com.sina.sinalivesdk.models.GiftResponseModel;
import com.sina.sinalivesdk.models.HistoryPartMessages;
import com.sina.sinalivesdk.models.PushMessageModel;
import com.sina.sinalivesdk.refactor.messages.AddToCartMessage;
import com.sina.sinalivesdk.refactor.messages.CommentLikeMessage;
import com.sina.sinalivesdk.refactor.messages.CommonSDKMessage;
import com.sina.sinalivesdk.refactor.messages.DMTextMessage;
import com.sina.sinalivesdk.refactor.messages.FocusAnchorMessage;
import com.sina.sinalivesdk.refactor.messages.ForBiddenMessage;
import com.sina.sinalivesdk.refactor.messages.GetMsgMessage;
import com.sina.sinalivesdk.refactor.messages.LikeMessage;
import com.sina.sinalivesdk.refactor.messages.RewardMessage;
import com.sina.sinalivesdk.refactor.messages.SendGiftMessage;
import com.sina.sinalivesdk.refactor.messages.SetAdminMessage;
import com.sina.sinalivesdk.refactor.messages.SetTopMessage;
import com.sina.sinalivesdk.refactor.messages.ShareChatRoomMessage;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;
import com.sina.sinalivesdk.request.AddToCartRequest;
import com.sina.sinalivesdk.request.AdminRequest;
import com.sina.sinalivesdk.request.CommentLikeRequest;
import com.sina.sinalivesdk.request.CommonSDKRequest;
import com.sina.sinalivesdk.request.FollowAnchorRequest;
import com.sina.sinalivesdk.request.ForBidMsgRequest;
import com.sina.sinalivesdk.request.GetMessageRequest;
import com.sina.sinalivesdk.request.LikeRequest;
import com.sina.sinalivesdk.request.RewardRequest;
import com.sina.sinalivesdk.request.SendGiftRequest;
import com.sina.sinalivesdk.request.SendMsgRequest;
import com.sina.sinalivesdk.request.SetTopRequest;
import com.sina.sinalivesdk.request.ShareRequest;
import com.sina.sinalivesdk.util.DebugLog;

import org.json.JSONObject;

/**
 * Holds no fields. Every method reads WBIMLiveClient.getInstance() twice, once for the message
 * constructor and once for the post engine, so each message is built and posted through the same
 * client object.
 */
public class MsgManager {
    /**
     * Sends a chat text: the DMTextMessage carries the request, and the reply body goes to
     * parseSendMessage to build the PushMessageModel meant for callBack.
     */
    public void sendMessage(SendMsgRequest request, WBIMLiveValueCallBack<PushMessageModel> callBack) {
        DMTextMessage sendMsg  = new DMTextMessage(WBIMLiveClient.getInstance(),request);
        sendMsg.setResponseHelper(new ResponseHelper<PushMessageModel>(callBack) {
            @Override
            public PushMessageModel getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseSendMessage(responseBody);
            }
        });
        // The helper is attached before post so the message already carries its parser when the
        // engine receives it; posting first would hand over a message with no parser set.
        WBIMLiveClient.getInstance().getPostEngine().post(sendMsg);

    }

    /**
     * Sends a like; the reply is reduced to the Integer from parseCommonAction, the same reduction
     * used by most of the status-only actions below.
     */
    public void like(LikeRequest request, WBIMLiveValueCallBack<Integer> callBack) {
        LikeMessage likeMsg = new LikeMessage(WBIMLiveClient.getInstance(), request);
        likeMsg.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(likeMsg);
    }

    /**
     * The gift reply helper returns null for a null or unparsable body instead of
     * throwing, so callBack can receive a null model.
     */
    public void SendGiftMessage(SendGiftRequest request, WBIMLiveValueCallBack<GiftResponseModel> callBack) {

        SendGiftMessage sendGiftMsg  = new SendGiftMessage(WBIMLiveClient.getInstance(),request);
        // Unlike the other actions, this reply is parsed here field by field with org.json instead
        // of through WBIMLiveJsonUtil.
        sendGiftMsg.setResponseHelper(new ResponseHelper<GiftResponseModel>(callBack) {
            @Override
            public GiftResponseModel getRequestResult(String responseBody) {
                if(responseBody != null) {
                    try {
                        GiftResponseModel model = new GiftResponseModel();
                        // A body that is not a valid JSON object makes this constructor throw
                        // JSONException, which the catch below absorbs.
                        JSONObject json = new JSONObject(responseBody);
                        // The opt getters never throw on a missing key: optLong yields 0, so a
                        // body of {} gives a model with all three counts at 0 and no gift info.
                        long currentCoins = json.optLong("current_coins");
                        long giftAvailableNum = json.optLong("gift_available_num");
                        long anchorCoins = json.optLong("anchor_coins");
                        JSONObject giftInfo = json.optJSONObject("gift_info");
                        // When gift_info is absent or not an object, setGift_info is never called
                        // and that part of the model is left unset.
                        if(giftInfo != null) {
                            GiftModel gift = new GiftModel();
                            // A missing id or name becomes an empty string through optString, and
                            // a missing type or total_num becomes 0 through optInt.
                            String id = giftInfo.optString("id");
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
                        return model;
                    } catch (Exception e) {
                        // Any parse failure is only printed to the error stream; control then
                        // falls through to the final return.
                        e.printStackTrace();
                    }
                }

                return null;
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(sendGiftMsg);

    }

    /**
     * Pins a message. The helper matches the other parseCommonAction helpers and differs only in
     * the message class that carries the request.
     */
    public void setMessageTop(SetTopRequest request, WBIMLiveValueCallBack<Integer> callBack) {
        SetTopMessage setTopMessage  = new SetTopMessage(WBIMLiveClient.getInstance(),request);
        setTopMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(setTopMessage);
    }

    /**
     * A follow request travels as a FocusAnchorMessage; its reply is reduced the same way as a
     * like.
     */
    public void followAnchor(FollowAnchorRequest request, WBIMLiveValueCallBack<Integer> callBack) {
        FocusAnchorMessage focusAnchorMessage  = new FocusAnchorMessage(WBIMLiveClient.getInstance(),request);
        focusAnchorMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(focusAnchorMessage);
    }

    /**
     * A ForBidMsgRequest travels as a ForBiddenMessage, and the callback gets the
     * parseCommonAction result.
     */
    public void forBidMessage(ForBidMsgRequest request, WBIMLiveValueCallBack<Integer> callBack) {
        ForBiddenMessage forbidMsgMessage  = new ForBiddenMessage(WBIMLiveClient.getInstance(),request);
        forbidMsgMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(forbidMsgMessage);
    }

    public void share(ShareRequest request, WBIMLiveValueCallBack<Integer> callBack) {
        ShareChatRoomMessage shareRoomMessage  = new ShareChatRoomMessage(WBIMLiveClient.getInstance(),request);
        shareRoomMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(shareRoomMessage);
    }

    /**
     * Cart, reward and admin actions below share this build, attach and post sequence, differing
     * only in request and message types.
     */
    public void addToCart(AddToCartRequest request, WBIMLiveValueCallBack<Integer> callBack) {
        AddToCartMessage addToCartMessage  = new AddToCartMessage(WBIMLiveClient.getInstance(),request);
        addToCartMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(addToCartMessage);
    }

    public void reward(RewardRequest request, WBIMLiveValueCallBack<Integer> callBack) {
        RewardMessage rewardMessage  = new RewardMessage(WBIMLiveClient.getInstance(),request);
        rewardMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(rewardMessage);
    }


    /**
     * Generic action path: the CommonSDKRequest decides what is sent, while reply handling is the
     * same Integer reduction as the fixed actions.
     */
    public void sendCommonSDKMessage(CommonSDKRequest request, WBIMLiveValueCallBack<Integer> callBack) {
        CommonSDKMessage commonSDKMessage = new CommonSDKMessage(WBIMLiveClient.getInstance(),request);
        commonSDKMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(commonSDKMessage);
    }

    public void setAdmin(AdminRequest request, WBIMLiveValueCallBack<Integer> callBack) {
        SetAdminMessage setAdminMessage  = new SetAdminMessage(WBIMLiveClient.getInstance(),request);
        setAdminMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(setAdminMessage);
    }

    /**
     * Fetches earlier room messages. It is the only method here that calls setIsHttpRequest(true);
     * the others leave their message's default untouched.
     */
    public void getReplayMessage(GetMessageRequest request, WBIMLiveValueCallBack<HistoryPartMessages> callBack) {
        GetMsgMessage replayMessage  = new GetMsgMessage(WBIMLiveClient.getInstance(),request);
        replayMessage.setIsHttpRequest(true);
        // The history reply helper logs the raw body before parsing.
        replayMessage.setResponseHelper(new ResponseHelper<HistoryPartMessages>(callBack) {
            @Override
            public HistoryPartMessages getRequestResult(String responseBody) {
                DebugLog.logInfo("GetMsgMessage", "response:" + responseBody);
                // Parsing goes through the nested ChatRoomAction helper rather than the top-level
                // parsers the other methods use.
                return WBIMLiveJsonUtil.ChatRoomAction.parseHistoryMessages(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(replayMessage);
    }

    /**
     * Comment likes follow the same order as like(): build the message, attach the helper, then
     * post.
     */
    public void sendCommentLikeMsg(CommentLikeRequest request, WBIMLiveValueCallBack<Integer> callback) {
        CommentLikeMessage commentLikeMsg = new CommentLikeMessage(WBIMLiveClient.getInstance(), request);
        commentLikeMsg.setResponseHelper(new ResponseHelper<Integer>(callback){
            @Override
            public Integer getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.parseCommonAction(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(commentLikeMsg);
    }
}
