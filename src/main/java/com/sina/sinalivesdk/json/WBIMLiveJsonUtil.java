/*
 * Parses reply bodies with org.json. Each public parser builds a JSONObject, fills a model through
 * shared private helpers for messages, users, gifts and rooms, and turns any exception into a
 * logged null. Absent keys fall back to opt defaults: a missing number reads as 0 and a missing
 * string as null. A missing nested object gives a null model, except a room's setting. Lookups are
 * independent of one another, so the order of fields in the body does not matter.
 */
package com.sina.sinalivesdk.json;

import com.sina.sinalivesdk.models.AnchorLiveListModel;
import com.sina.sinalivesdk.models.AnchorLiveModel;
import com.sina.sinalivesdk.models.ContentCssModel;
import com.sina.sinalivesdk.models.ForbiddenUserListModel;
import com.sina.sinalivesdk.models.GiftModel;
import com.sina.sinalivesdk.models.HistoryPartMessages;
import com.sina.sinalivesdk.models.JoinRoomModel;
import com.sina.sinalivesdk.models.MessageModel;
import com.sina.sinalivesdk.models.PushMessageModel;
import com.sina.sinalivesdk.models.RoomProfileListModel;
import com.sina.sinalivesdk.models.RoomProfileModel;
import com.sina.sinalivesdk.models.RoomSettingModel;
import com.sina.sinalivesdk.models.RoomUserListModel;
import com.sina.sinalivesdk.models.ShutInfoModel;
import com.sina.sinalivesdk.models.UserModel;
import com.sina.sinalivesdk.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns reply bodies into models. Keys are the models' field names, or the keys their toJsonStr
 * writes. Every parser returns null for an empty or malformed body.
 */
public class WBIMLiveJsonUtil {
    private static final String TAG = "WBIMLiveJsonUtil";

    /**
     * 发送消息/推送消息: the flat layout PushMessageModel.toJsonStr writes.
     */
    public static PushMessageModel parseSendMessage(String responseBody) {
        // Any failure, from unparseable text to an error deep in a nested object, is caught below,
        // so callers see either the model or null.
        try {
            JSONObject json = new JSONObject(responseBody);
            PushMessageModel model = new PushMessageModel();
            // The message fields sit at the top level beside the push fields, so the whole object
            // goes to parseMessage. Without a mid key no message is set at all.
            if (json.has("mid")) {
                model.setMsg(parseMessage(json));
            }
            model.setOwner_info(parseUser(json.optJSONObject("owner_info")));
            model.setAdmin_info(parseUser(json.optJSONObject("admin_info")));
            model.setRoom_info(parseRoom(json.optJSONObject("room_info")));
            model.setGift_info(parseGift(json.optJSONObject("gift_info")));
            // shut_info is optional. When it is present, a missing members array leaves members
            // null and a missing shut_time gives 0.
            JSONObject shutObject = json.optJSONObject("shut_info");
            if (shutObject != null) {
                ShutInfoModel shutInfo = new ShutInfoModel();
                shutInfo.setMembers(parseUsers(shutObject.optJSONArray("members")));
                shutInfo.setShut_time(shutObject.optInt("shut_time"));
                model.setShut_info(shutInfo);
            }
            model.setMsg_type(json.optInt("msg_type"));
            model.setSys_msg_type(json.optInt("sys_msg_type"));
            model.setNeedack(json.optBoolean("needack"));
            model.setPraises_count(json.optInt("praises_count"));
            model.setPraise_status(json.optInt("praise_status"));
            // inc_praises and create_at are read as long; the other counters are read as int, and
            // all of them default to 0.
            model.setInc_praises(json.optLong("inc_praises"));
            model.setPraise_num(json.optInt("praise_num"));
            model.setPraise_interval(json.optInt("praise_interval"));
            model.setLive_status(json.optInt("live_status"));
            model.setExit_or_enter_room(json.optInt("exit_or_enter_room"));
            model.setCreate_at(json.optLong("create_at"));
            // The raw body is kept so that a caller can read keys this parser does not copy.
            model.setRawData(responseBody);
            return model;
        } catch (Exception e) {
            DebugLog.errorWithCause(TAG, "parseSendMessage error", e);
        }
        return null;
    }

    /**
     * Simple actions reply with their result in "status".
     */
    public static Integer parseCommonAction(String responseBody) {
        try {
            // Unlike optInt, getInt throws when status is missing or not a number. That case
            // returns null, which a caller can tell apart from a real status of 0.
            return new JSONObject(responseBody).getInt("status");
        } catch (Exception e) {
            DebugLog.errorWithCause(TAG, "parseCommonAction error", e);
        }
        return null;
    }

    /**
     * Reads the flat message layout from a whole push reply or from one history entry; it never
     * returns null for a non-null object.
     */
    private static MessageModel parseMessage(JSONObject json) {
        MessageModel msg = new MessageModel();
        msg.setMid(json.optLong("mid"));
        msg.setRoomId(json.optString("room_id", null));
        msg.setContent(json.optString("content", null));
        // The key in the body is extension, and it is stored as msg_extension.
        msg.setMsg_extension(json.optString("extension", null));
        msg.setMsg_behavior(json.optInt("msg_behavior"));
        msg.setOffset(json.optLong("offset"));
        msg.setLat(json.optString("lat", null));
        msg.setLon(json.optString("lon", null));
        msg.setSender(parseUser(json.optJSONObject("sender_info")));
        // sender_id is copied from the parsed sender only when sender_info is present; otherwise
        // it is left unset.
        if (msg.getSender() != null) {
            msg.setSender_id(msg.getSender().getUid());
        }
        msg.setGift(parseGift(json.optJSONObject("gift_info")));
        // content_css is optional. When it is absent the message gets no style model, and when it
        // is present each absent style key is null.
        JSONObject css = json.optJSONObject("content_css");
        if (css != null) {
            ContentCssModel cssModel = new ContentCssModel();
            cssModel.setPrefix(css.optString("prefix", null));
            cssModel.setPrefix_color(css.optString("prefix_color", null));
            cssModel.setSuffix(css.optString("suffix", null));
            cssModel.setSuffix_color(css.optString("suffix_color", null));
            cssModel.setContent_color(css.optString("content_color", null));
            cssModel.setBg_color(css.optString("bg_color", null));
            cssModel.setBg_alpha(css.optString("bg_alpha", null));
            msg.setContent_css(cssModel);
        }
        return msg;
    }

    /**
     * A null object gives a null user, so callers can pass optJSONObject results for optional keys
     * directly.
     */
    private static UserModel parseUser(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserModel user = new UserModel();
        user.setUid(json.optLong("uid"));
        user.setNickname(json.optString("nickname", null));
        user.setAvatar(json.optString("avatar", null));
        user.setUser_system(json.optString("user_system", null));
        user.setLevel(json.optInt("level"));
        user.setRole(json.optInt("role"));
        user.setJoin_time(json.optLong("join_time"));
        user.setShutted_until(json.optLong("shutted_until"));
        user.setFollowers_count(json.optInt("followers_count"));
        // JoinRoomModel writes this as is_followed, PushMessageModel as isfollwed.
        user.setIs_fllowed(json.optInt("is_followed", json.optInt("isfollwed")));
        user.setIs_vip(json.optInt("is_vip"));
        user.setBig_v(json.optInt("big_v"));
        return user;
    }

    /**
     * A null array gives null and an empty one an empty list. An entry that is not an object
     * becomes a null element, since optJSONObject and parseUser both yield null.
     */
    private static ArrayList<UserModel> parseUsers(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<UserModel> users = new ArrayList<UserModel>();
        for (int i = 0; i < array.length(); i++) {
            users.add(parseUser(array.optJSONObject(i)));
        }
        return users;
    }

    /**
     * The gift id is read as a string, and type and total_num as ints that default to 0.
     */
    private static GiftModel parseGift(JSONObject json) {
        if (json == null) {
            return null;
        }
        GiftModel gift = new GiftModel();
        gift.setId(json.optString("id", null));
        gift.setName(json.optString("name", null));
        gift.setType(json.optInt("type"));
        gift.setTotal_num(json.optInt("total_num"));
        return gift;
    }

    /**
     * A null object gives a null room; otherwise every absent field takes its opt default.
     */
    private static RoomProfileModel parseRoom(JSONObject json) {
        if (json == null) {
            return null;
        }
        RoomProfileModel room = new RoomProfileModel();
        room.setRoom_id(json.optString("room_id", null));
        room.setName(json.optString("name", null));
        room.setIntroduction(json.optString("introduction", null));
        room.setNotification(json.optString("notification", null));
        room.setPic_url(json.optString("pic_url", null));
        room.setType(json.optInt("type"));
        room.setStatus(json.optInt("status"));
        room.setUpdate_time(json.optLong("update_time"));
        room.setCreated_at(json.optLong("created_at"));
        // Callers read getSetting() without a null check, so a room always gets one.
        JSONObject settingObject = json.optJSONObject("setting");
        // With no setting object an empty one is used, so every setting field takes its default:
        // strings are null and numbers are 0.
        if (settingObject == null) {
            settingObject = new JSONObject();
        }
        RoomSettingModel setting = new RoomSettingModel();
        setting.setPraise_url(settingObject.optString("praise_url", null));
        setting.setAllow_comment(settingObject.optInt("allow_comment"));
        setting.setPay_url(settingObject.optString("pay_url", null));
        setting.setShare_text(settingObject.optString("share_text", null));
        setting.setShare_link(settingObject.optString("share_link", null));
        setting.setMax_onlines(settingObject.optInt("max_onlines"));
        setting.setAllow_praise(settingObject.optInt("allow_praise"));
        setting.setHeartbeat_interval(settingObject.optInt("heartbeat_interval"));
        room.setSetting(setting);
        return room;
    }

    /**
     * Handles a null array and non-object entries the same way parseUsers does.
     */
    private static ArrayList<RoomProfileModel> parseRooms(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<RoomProfileModel> rooms = new ArrayList<RoomProfileModel>();
        for (int i = 0; i < array.length(); i++) {
            rooms.add(parseRoom(array.optJSONObject(i)));
        }
        return rooms;
    }

    /**
     * 聊天室相关的返回
     */
    public static class ChatRoomAction {

        /**
         * Reads the user from owner_info, the key JoinRoomModel.toJsonStr writes it under.
         */
        public static JoinRoomModel parseJoinRoomModel(String responseBody) {
            // Reads only the room, user, role and shut fields. shutted_until is read with optInt
            // here, whereas parseUser reads a user's shutted_until as a long.
            try {
                JSONObject json = new JSONObject(responseBody);
                JoinRoomModel model = new JoinRoomModel();
                model.setRoom_info(parseRoom(json.optJSONObject("room_info")));
                model.setUser_info(parseUser(json.optJSONObject("owner_info")));
                model.setRole(json.optInt("role"));
                model.setIs_shutted(json.optInt("is_shutted"));
                model.setShutted_until(json.optInt("shutted_until"));
                model.setRawData(responseBody);
                return model;
            } catch (Exception e) {
                DebugLog.errorWithCause(TAG, "parseJoinRoomModel error", e);
            }
            return null;
        }

        /**
         * A body without members still gives a model, with member_num 0 if absent and userlist
         * null.
         */
        public static RoomUserListModel parseUserList(String responseBody) {
            try {
                JSONObject json = new JSONObject(responseBody);
                RoomUserListModel model = new RoomUserListModel();
                model.setMember_num(json.optInt("member_num"));
                model.setUserlist(parseUsers(json.optJSONArray("members")));
                return model;
            } catch (Exception e) {
                DebugLog.errorWithCause(TAG, "parseUserList error", e);
            }
            return null;
        }

        /**
         * Without members_shutted the member list is null, but the room id is still set.
         */
        public static ForbiddenUserListModel parseForbidenUserMode(String responseBody) {
            try {
                JSONObject json = new JSONObject(responseBody);
                ForbiddenUserListModel model = new ForbiddenUserListModel();
                model.setRoom_id(json.optString("room_id", null));
                model.setMembers_shutted(parseUsers(json.optJSONArray("members_shutted")));
                return model;
            } catch (Exception e) {
                DebugLog.errorWithCause(TAG, "parseForbidenUserMode error", e);
            }
            return null;
        }

        /**
         * room_info_list is optional here, so a body without it gives a model whose list is null.
         * parseRoomList treats the same body as a failure.
         */
        public static RoomProfileListModel parseRoomProfileList(String responseBody) {
            try {
                JSONObject json = new JSONObject(responseBody);
                RoomProfileListModel model = new RoomProfileListModel();
                model.setMember_num(json.optInt("member_num"));
                model.setList(parseRooms(json.optJSONArray("room_info_list")));
                return model;
            } catch (Exception e) {
                DebugLog.errorWithCause(TAG, "parseRoomProfileList error", e);
            }
            return null;
        }

        /**
         * getJSONObject is strict. A single livelist entry that is not an object makes the whole
         * parse return null, whereas parseUsers would keep a null element.
         */
        public static AnchorLiveListModel praseLiveList(String responseBody) {
            try {
                JSONObject json = new JSONObject(responseBody);
                AnchorLiveListModel model = new AnchorLiveListModel();
                model.setTotal_num(json.optInt("total_num"));
                // Without livelist the model carries only total_num, and no list is set.
                JSONArray array = json.optJSONArray("livelist");
                if (array != null) {
                    ArrayList<AnchorLiveModel> lives = new ArrayList<AnchorLiveModel>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        AnchorLiveModel live = new AnchorLiveModel();
                        live.setRoom_id(item.optString("room_id", null));
                        live.setOwner_info(parseUser(item.optJSONObject("owner_info")));
                        live.setCover_url(item.optString("cover_url", null));
                        // The key msg_mum is matched exactly as written. create_time is kept as a
                        // string, unlike the numeric times elsewhere.
                        live.setMsg_mum(item.optLong("msg_mum"));
                        live.setPraise_num(item.optLong("praise_num"));
                        live.setTotal_time(item.optLong("total_time"));
                        live.setLive_url(item.optString("live_url", null));
                        live.setStatus(item.optInt("status"));
                        live.setCreate_time(item.optString("create_time", null));
                        lives.add(live);
                    }
                    model.setLivelist(lives);
                }
                return model;
            } catch (Exception e) {
                DebugLog.errorWithCause(TAG, "praseLiveList error", e);
            }
            return null;
        }

        /**
         * getJSONArray throws when room_info_list is absent, so such a body returns null instead
         * of an empty list.
         */
        public static ArrayList<RoomProfileModel> parseRoomList(String responseBody) {
            try {
                return parseRooms(new JSONObject(responseBody).getJSONArray("room_info_list"));
            } catch (Exception e) {
                DebugLog.errorWithCause(TAG, "parseRoomList error", e);
            }
            return null;
        }

        /**
         * Each entry of data has the flat message layout parseSendMessage reads.
         */
        public static HistoryPartMessages parseHistoryMessages(String responseBody) {
            try {
                JSONObject json = new JSONObject(responseBody);
                HistoryPartMessages model = new HistoryPartMessages();
                // offset is taken from the top level. Without a data array no message list is set.
                model.setOffset(json.optLong("offset"));
                JSONArray array = json.optJSONArray("data");
                if (array != null) {
                    ArrayList<MessageModel> messages = new ArrayList<MessageModel>();
                    for (int i = 0; i < array.length(); i++) {
                        // A data entry that is not an object throws, and the whole history parse
                        // then returns null.
                        messages.add(parseMessage(array.getJSONObject(i)));
                    }
                    model.setDatas(messages);
                }
                return model;
            } catch (Exception e) {
                DebugLog.errorWithCause(TAG, "parseHistoryMessages error", e);
            }
            return null;
        }
    }
}
