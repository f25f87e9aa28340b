/*
 * Turns each chat-room request into a message, attaches a ResponseHelper subclass that converts
 * the response body into the callback's value type, and sends it through putRequest (check, exit,
 * join) or the post engine (the rest). The methods share the static Constants.CURRENT_ROOM_ID: a
 * successful check sets it, a join sets it at once and again on socket connect, and exit or a
 * failed connect clears it to an empty string. Joining needs the push socket first: the join
 * message is queued only once the socket connects, and its response handler reconfigures the live
 * heartbeat from the room settings.
 */
package com.sina.sinalivesdk.manager;

import android.os.SystemClock;
import android.util.Log;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.interfaces.WBIMLiveSocketConetListener;
import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.json.WBIMLiveJsonUtil;
import com.sina.sinalivesdk.models.AnchorLiveListModel;
import com.sina.sinalivesdk.models.ForbiddenUserListModel;
import com.sina.sinalivesdk.models.JoinRoomModel;
import com.sina.sinalivesdk.models.RoomProfileListModel;
import com.sina.sinalivesdk.models.RoomProfileModel;
import com.sina.sinalivesdk.models.RoomUserListModel;
import com.sina.sinalivesdk.refactor.messages.CheckRoomMessage;
import com.sina.sinalivesdk.refactor.messages.CreateChatRoomMessage;
import com.sina.sinalivesdk.refactor.messages.DestroyRoomMessage;
import com.sina.sinalivesdk.refactor.messages.ExitRoomMessage;
import com.sina.sinalivesdk.refactor.messages.GetAnchorLiveListMessage;
import com.sina.sinalivesdk.refactor.messages.GetForbidenUserListMessage;
import com.sina.sinalivesdk.refactor.messages.GetRoomListMessage;
import com.sina.sinalivesdk.refactor.messages.GetRoomProfileMessage;
import com.sina.sinalivesdk.refactor.messages.GetRoomUserListMessage;
import com.sina.sinalivesdk.refactor.messages.JoinRoomMessage;
import com.sina.sinalivesdk.refactor.messages.ModifyRoomMessage;
import com.sina.sinalivesdk.refactor.messages.PostData;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.post.ResponseHelper;
import com.sina.sinalivesdk.request.CheckRoomRequest;
import com.sina.sinalivesdk.request.CreateRoomRequest;
import com.sina.sinalivesdk.request.DestroyRoomRequest;
import com.sina.sinalivesdk.request.ExitRoomRequest;
import com.sina.sinalivesdk.request.FetchRoomForbiddenListRequest;
import com.sina.sinalivesdk.request.FetchRoomUserListRequest;
import com.sina.sinalivesdk.request.GetAnchorLiveListRequest;
import com.sina.sinalivesdk.request.GetRoomListRequest;
import com.sina.sinalivesdk.request.GetRoomProfileRequest;
import com.sina.sinalivesdk.request.JoinRoomRequest;
import com.sina.sinalivesdk.request.ModifyRoomRequest;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;
import com.sina.sinalivesdk.util.WBIMLiveLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatRoomManager {
    /**
     * The room id is captured before sending because the response arrives later in the helper; it
     * becomes the current room only when the base handler returns 0.
     */
    public void checkChatRoom(CheckRoomRequest checkRoomRequest, WBIMLiveValueCallBack<JoinRoomModel> callBack) {
        final String room_id = checkRoomRequest.getRoom_id();
        CheckRoomMessage checkRoomMessage = new CheckRoomMessage(WBIMLiveClient.getInstance(), checkRoomRequest);
        checkRoomMessage.setResponseHelper(new ResponseHelper<JoinRoomModel>(callBack) {
            @Override
            public JoinRoomModel getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.ChatRoomAction.parseJoinRoomModel(responseBody);
            }

            @Override
            public int handleResponse(int code, ResponseHeader responseHeader, HashMap<Integer, Object> hashMap, PostData postData) {
                if (super.handleResponse(code, responseHeader, hashMap, postData) == 0) {
                    Constants.CURRENT_ROOM_ID = room_id;
                }
                // The raw server code is returned whatever the base handler returned; the base
                // result only gates the room-id update.
                return code;
            }
        });
        WBIMLiveClient.getInstance().putRequest(checkRoomMessage);
    }

    /**
     * The callback's value is just the room_id field of the reply: optString yields an empty
     * string when the field is absent, and a body that is not JSON also yields an empty string
     * after the stack trace is printed.
     */
    public void createLiveRoom(CreateRoomRequest createRoomRequest, WBIMLiveValueCallBack<String> callBack) {
        CreateChatRoomMessage createChatRoomMessage = new CreateChatRoomMessage(WBIMLiveClient.getInstance(), createRoomRequest);
        createChatRoomMessage.setResponseHelper(new ResponseHelper<String>(callBack) {
            @Override
            public String getRequestResult(String responseBody) {
                try {
                    return new JSONObject(responseBody).optString("room_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(createChatRoomMessage);
    }

    /**
     * Whenever the helper asks for a result, the body is ignored and 0 is reported.
     */
    public void modifyLiveRoom(ModifyRoomRequest modifyRoomRequest, WBIMLiveValueCallBack<Integer> callBack) {
        ModifyRoomMessage modifyRoomMessage = new ModifyRoomMessage(WBIMLiveClient.getInstance(), modifyRoomRequest);
        modifyRoomMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return 0;
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(modifyRoomMessage);
    }

    /**
     * Parsing of the member list is left to the JSON utility; this method only wires that parser
     * to the callback and posts the message.
     */
    public void fetchLiveRoomUserList(FetchRoomUserListRequest fetchRoomUserListRequest, WBIMLiveValueCallBack<RoomUserListModel> callBack) {
        GetRoomUserListMessage getRoomUserListMessage = new GetRoomUserListMessage(WBIMLiveClient.getInstance(), fetchRoomUserListRequest);
        getRoomUserListMessage.setResponseHelper(new ResponseHelper<RoomUserListModel>(callBack) {
            @Override
            public RoomUserListModel getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.ChatRoomAction.parseUserList(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(getRoomUserListMessage);
    }

    public void fetchLiveRoomForbiddenList(FetchRoomForbiddenListRequest fetchRoomForbiddenListRequest, WBIMLiveValueCallBack<ForbiddenUserListModel> callBack) {
        GetForbidenUserListMessage getForbidenUserListMessage = new GetForbidenUserListMessage(WBIMLiveClient.getInstance(), fetchRoomForbiddenListRequest);
        getForbidenUserListMessage.setResponseHelper(new ResponseHelper<ForbiddenUserListModel>(callBack) {
            @Override
            public ForbiddenUserListModel getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.ChatRoomAction.parseForbidenUserMode(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(getForbidenUserListMessage);
    }

    /**
     * Local state is reset before the exit request is even queued: the current room id is cleared
     * and the push engine is told of the exit, so both hold even if the request later fails. The
     * result is always 0 and the body is unused.
     */
    public void exitLiveRoom(ExitRoomRequest exitRoomRequest, WBIMLiveValueCallBack<Integer> callBack) {
        WBIMLiveClient client = WBIMLiveClient.getInstance();
        Constants.CURRENT_ROOM_ID = "";
        client.getPushEngine().onExitRoom();
        ExitRoomMessage exitRoomMessage = new ExitRoomMessage(WBIMLiveClient.getInstance(), exitRoomRequest);
        exitRoomMessage.setResponseHelper(new ResponseHelper<Integer>(callBack) {
            @Override
            public Integer getRequestResult(String responseBody) {
                return 0;
            }
        });
        client.putRequest(exitRoomMessage);
    }

    /**
     * The room id is set at once, before the socket exists, and set again on connect success.
     * Whether a timing record is kept is sampled once here, so a change to WBIMLiveLog recording
     * during the join does not affect this request.
     */
    public void joinLiveRoom(JoinRoomRequest joinRoomRequest, WBIMLiveValueCallBack<JoinRoomModel> callBack) {
        final String room_id = joinRoomRequest.getRoom_id();
        Constants.CURRENT_ROOM_ID = room_id;
        final WBIMLiveClient client = WBIMLiveClient.getInstance();
        final boolean canRecord = WBIMLiveLog.getInstance().canRecord();
        final JoinRoomMessage joinRoomMessage = new JoinRoomMessage(WBIMLiveClient.getInstance(), joinRoomRequest);
        joinRoomMessage.setResponseHelper(new ResponseHelper<JoinRoomModel>(callBack) {
            @Override
            public JoinRoomModel getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.ChatRoomAction.parseJoinRoomModel(responseBody);
            }

            @Override
            public int handleResponse(int code, ResponseHeader responseHeader, HashMap<Integer, Object> hashMap, PostData postData) {
                int result = super.handleResponse(code, responseHeader, hashMap, postData);
                // The heartbeat update runs whenever the base handler returned 0; the clock record
                // only when canRecord was true at join time.
                if (result == 0) {
                    PostMessage request = postData.getRequest();
                    // Heartbeat settings are read only when the request carried in postData is a
                    // join message and a parsed response is available.
                    if (request != null && (request instanceof JoinRoomMessage) && getResponseData() != null) {
                        int heartbeat_interval = getResponseData().getRoom_info().getSetting().getHeartbeat_interval();
                        Log.i("DST", "123heartbeat interval:" + heartbeat_interval);
                        // The server value is in seconds, and 0 or less leaves the current
                        // interval and alarm as they were. Example: 30 becomes 30000 ms, the push
                        // engine gets 30000, and the heartbeat alarm is cancelled and registered
                        // again with that period, first firing 30000 ms after the current
                        // elapsed-realtime clock.
                        if (heartbeat_interval > 0) {
                            int intervalMillis = heartbeat_interval * 1000;
                            client.getPushEngine().setHeartbeatInterval(intervalMillis);
                            WBIMLiveClient.getInstance().getAlarmManager().cancleAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT);
                            WBIMLiveClient.getInstance().getAlarmManager().registerAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT, intervalMillis, SystemClock.elapsedRealtime() + intervalMillis);
                            Log.i("DST", "123heartbeat interval time:" + System.currentTimeMillis());
                        }
                    }
                    // The record stores the local receive time and the server timestamp from the
                    // header, pairing with the send time stamped when the join was queued.
                    if (canRecord) {
                        WBIMLiveLog.getInstance().setResponseTime(System.currentTimeMillis());
                        WBIMLiveLog.getInstance().setServerTime(responseHeader.timestamp());
                        WBIMLiveLog.getInstance().record();
                    }
                }
                return code;
            }
        });
        // The join message is not sent here; it goes out from the socket listener once the push
        // engine connects, with the client's shared connection listener passed alongside.
        client.getPushEngine().connect(client.getConnListener(), new WBIMLiveSocketConetListener() {
            @Override
            public void onConnectSuccess() {
                DebugLog.logInfo("ChatRoomManager", "socket connect success, set roomID to " + room_id);
                Constants.CURRENT_ROOM_ID = room_id;
                // The send time is stamped right after queuing, so the record measures from the
                // moment the join entered the queue.
                WBIMLiveClient.getInstance().putRequest(joinRoomMessage);
                if (canRecord) {
                    WBIMLiveLog.getInstance().setSendTime(System.currentTimeMillis());
                }
            }

            @Override
            public void onConnectFail(String desc) {
                // On socket failure the room is cleared and the helper is called directly with
                // code 5, a null header and data, and the join message's request id, so the join
                // is resolved through the same helper without any request being sent.
                Constants.CURRENT_ROOM_ID = "";
                joinRoomMessage.getResponseHelper().handleResponse(5, null, null, null, joinRoomMessage.getHeader().getRequestId());
                DebugLog.logInfo("ChatRoomManager", "socket connect error:" + desc);
            }
        });
    }

    public void getChatRoomProfile(GetRoomProfileRequest getRoomProfileRequest, WBIMLiveValueCallBack<RoomProfileListModel> callBack) {
        GetRoomProfileMessage getRoomProfileMessage = new GetRoomProfileMessage(WBIMLiveClient.getInstance(), getRoomProfileRequest);
        getRoomProfileMessage.setResponseHelper(new ResponseHelper<RoomProfileListModel>(callBack) {
            @Override
            public RoomProfileListModel getRequestResult(String responseBody) {
                return WBIMLiveJsonUtil.ChatRoomAction.parseRoomProfileList(responseBody);
            }
        });
        WBIMLiveClient.getInstance().getPostEngine().post(getRoomProfileMessage);
    }

    public void destroyLiveRoom(DestroyRoomRequest destroyRoomRequest, WBIMLiveValueCallBack<Integer> callBack) {
        DestroyRoomMessage destroyRoomMessage = new DestroyRoomMessage(WBIMLiveClient.getInstance(), destroyRoomRequest);
        // Destroy has no payload, so the shared helper that reports 0 for any body is used.
        destroyRoomMessage.setResponseHelper(new ZeroResultHelper(callBack));
        WBIMLiveClient.getInstance().getPostEngine().post(destroyRoomMessage);
    }

    public void getLiveRoomList(GetRoomListRequest getRoomListRequest, WBIMLiveValueCallBack<ArrayList<RoomProfileModel>> callBack) {
        GetRoomListMessage getRoomListMessage = new GetRoomListMessage(WBIMLiveClient.getInstance(), getRoomListRequest);
        // Room-list parsing lives in the package's RoomListHelper.
        getRoomListMessage.setResponseHelper(new RoomListHelper(callBack));
        WBIMLiveClient.getInstance().getPostEngine().post(getRoomListMessage);
    }

    public void getAnchorLiveList(GetAnchorLiveListRequest getAnchorLiveListRequest, WBIMLiveValueCallBack<AnchorLiveListModel> callBack) {
        GetAnchorLiveListMessage getAnchorLiveListMessage = new GetAnchorLiveListMessage(WBIMLiveClient.getInstance(), getAnchorLiveListRequest);
        // Anchor live-list parsing lives in the package's LiveListHelper.
        getAnchorLiveListMessage.setResponseHelper(new LiveListHelper(callBack));
        WBIMLiveClient.getInstance().getPostEngine().post(getAnchorLiveListMessage);
    }
}
