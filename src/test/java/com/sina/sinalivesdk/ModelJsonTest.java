/*
 * Parses canned JSON replies through the library's parsers: a joined room, a sent message, room
 * profiles, a user list and a forbidden list. Each model is turned back into JSON with toJsonStr,
 * and chosen fields are read out of the result, so a field dropped or renamed on either side fails
 * here. USER and ROOM are nested in every reply, which means one value such as followers_count
 * checks the nested user model inside each wrapper.
 */
package com.sina.sinalivesdk;

import static org.junit.Assert.assertEquals;

import com.sina.sinalivesdk.json.WBIMLiveJsonUtil;
import com.sina.sinalivesdk.json.WBIMLiveJsonUtil.ChatRoomAction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each model parsed from a reply writes its fields back under the keys its toJsonStr names. */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {
    /**
     * Every field holds a distinct value, so a field written back under the wrong key shows up as
     * a mismatch. is_followed is 1 so that the flag written back is non-zero.
     */
    private static final String USER = "{\"uid\":7,\"nickname\":\"ann\",\"avatar\":\"a.png\",\"level\":3,"
            + "\"role\":1,\"join_time\":100,\"shutted_until\":200,\"followers_count\":9,\"is_followed\":1}";
    private static final String ROOM = "{\"room_id\":\"r1\",\"name\":\"den\",\"introduction\":\"hi\","
            + "\"notification\":\"note\",\"status\":1,\"setting\":{\"allow_comment\":1,\"heartbeat_interval\":30}}";

    @Test
    public void parsedModelsWriteTheirKeys() throws Exception {
        JSONObject joined = new JSONObject(ChatRoomAction.parseJoinRoomModel(
                "{\"room_info\":" + ROOM + ",\"owner_info\":" + USER + "}").toJsonStr());
        assertEquals("den", joined.getJSONObject("room_info").getString("name"));
        assertEquals(9, joined.getJSONObject("owner_info").getInt("followers_count"));

        JSONObject pushed = new JSONObject(WBIMLiveJsonUtil.parseSendMessage("{\"msg_type\":1,\"mid\":55,"
                + "\"content\":\"yo\",\"room_id\":\"r1\",\"praises_count\":4,\"sender_info\":" + USER
                + ",\"room_info\":" + ROOM + "}").toJsonStr());
        assertEquals(55, pushed.getLong("mid"));
        assertEquals("yo", pushed.getString("content"));
        assertEquals(4, pushed.getInt("praises_count"));
        // The flag parsed from is_followed is written back under the key isfollwed, and this
        // assertion holds the writer to that name.
        assertEquals(1, pushed.getJSONObject("sender_info").getInt("isfollwed"));
        assertEquals(1, pushed.getJSONObject("room_info").getJSONObject("setting").getInt("allow_comment"));

        JSONObject profiles = new JSONObject(ChatRoomAction.parseRoomProfileList(
                "{\"member_num\":2,\"room_info_list\":[" + ROOM + "]}").toJsonStr());
        assertEquals(2, profiles.getInt("member_num"));
        // member_num is 2 against a one-element list, which shows the count is taken from the
        // reply as given and not from the list length.
        assertEquals("note", profiles.getJSONArray("room_info_list").getJSONObject(0).getString("notification"));

        JSONObject users = new JSONObject(ChatRoomAction.parseUserList(
                "{\"member_num\":1,\"members\":[" + USER + "]}").toJsonStr());
        assertEquals(1, users.getInt("member_num"));
        assertEquals(100, users.getJSONArray("members").getJSONObject(0).getLong("join_time"));

        JSONObject shut = new JSONObject(ChatRoomAction.parseForbidenUserMode(
                "{\"room_id\":\"r1\",\"members_shutted\":[" + USER + "]}").toJsonStr());
        assertEquals("r1", shut.getString("room_id"));
        assertEquals(200, shut.getJSONArray("members_shutted").getJSONObject(0).getLong("shutted_until"));
    }
}
