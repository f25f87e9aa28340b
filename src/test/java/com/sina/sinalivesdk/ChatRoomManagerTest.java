/*
 * Runs ChatRoomManager calls against LiveServerStandIn through the client that LiveTestBase
 * starts, and checks results both in callback values and in the server's own state. Each call is
 * given a Result and the test blocks on it, so the steps run in order, and get() fails the test on
 * any error code. The tests cover the room lifecycle and membership, how a join sets the heartbeat
 * and takes a clock sample, check and exit over the push socket, the anchor's room list, and the
 * codes that failures bring to onError.
 */
package com.sina.sinalivesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sina.sinalivesdk.manager.ChatRoomManager;
import com.sina.sinalivesdk.manager.PushAlarmManager;
import com.sina.sinalivesdk.models.AnchorLiveListModel;
import com.sina.sinalivesdk.models.ForbiddenUserListModel;
import com.sina.sinalivesdk.models.JoinRoomModel;
import com.sina.sinalivesdk.models.RoomProfileListModel;
import com.sina.sinalivesdk.models.RoomProfileModel;
import com.sina.sinalivesdk.models.RoomUserListModel;
import com.sina.sinalivesdk.models.UserModel;
import com.sina.sinalivesdk.request.CheckRoomRequest;
import com.sina.sinalivesdk.request.DestroyRoomRequest;
import com.sina.sinalivesdk.request.ExitRoomRequest;
import com.sina.sinalivesdk.request.FetchRoomForbiddenListRequest;
import com.sina.sinalivesdk.request.FetchRoomUserListRequest;
import com.sina.sinalivesdk.request.ForBidMsgRequest;
import com.sina.sinalivesdk.request.GetAnchorLiveListRequest;
import com.sina.sinalivesdk.request.GetRoomListRequest;
import com.sina.sinalivesdk.request.GetRoomProfileRequest;
import com.sina.sinalivesdk.request.JoinRoomRequest;
import com.sina.sinalivesdk.request.ModifyRoomRequest;
import com.sina.sinalivesdk.manager.MsgManager;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.WBIMLiveLog;

import org.junit.Test;

import java.util.ArrayList;

import standin.LiveServerStandIn;

public class ChatRoomManagerTest extends LiveTestBase {
    /**
     * A fresh manager per test, because JUnit builds a new instance for each method; createRoom
     * and join in the base class use their own managers.
     */
    private final ChatRoomManager rooms = new ChatRoomManager();

    @Test
    public void roomActionsMatchWhatTheServerHolds() {
        String alpha = createRoom("alpha");
        String beta = createRoom("beta");
        // createRoom returns only once the server has answered, so the room is already stored at
        // this point.
        assertTrue(server.hasRoom(alpha));
        assertNotEquals(alpha, beta);

        ModifyRoomRequest modify = new ModifyRoomRequest();
        modify.setRoom_id(alpha);
        modify.setName("alpha2");
        Result<Integer> modified = new Result<>();
        rooms.modifyLiveRoom(modify, modified);
        assertEquals(Integer.valueOf(0), modified.get());

        GetRoomProfileRequest profiles = new GetRoomProfileRequest();
        profiles.setRoom_ids(new String[] {alpha});
        Result<RoomProfileListModel> profileResult = new Result<>();
        rooms.getChatRoomProfile(profiles, profileResult);
        // Reading the profile back shows that the rename reached the server, not just that the
        // call was accepted.
        assertEquals("alpha2", profileResult.get().getList().get(0).getName());

        DestroyRoomRequest destroy = new DestroyRoomRequest();
        destroy.setRoom_id(beta);
        Result<Integer> destroyed = new Result<>();
        rooms.destroyLiveRoom(destroy, destroyed);
        // The value is ignored; get() waits for the destroy and fails on an error code before the
        // server is checked.
        destroyed.get();
        assertFalse(server.hasRoom(beta));

        Result<ArrayList<RoomProfileModel>> list = new Result<>();
        rooms.getLiveRoomList(new GetRoomListRequest(), list);
        // One room, not two: beta is gone, and the list holds only this test's rooms because
        // startClient resets the server.
        assertEquals(1, list.get().size());
        assertEquals(alpha, list.get().get(0).getRoom_id());

        join(alpha);
        FetchRoomUserListRequest users = new FetchRoomUserListRequest();
        users.setRoom_id(alpha);
        Result<RoomUserListModel> userList = new Result<>();
        rooms.fetchLiveRoomUserList(users, userList);
        // After the join, the test user UID is the first member listed.
        assertEquals(UID, userList.get().getUserlist().get(0).getUid());

        UserModel noisy = new UserModel();
        noisy.setUid(2002);
        // User 2002 never joined; the mute goes through MsgManager, while the list is read back
        // through ChatRoomManager.
        ForBidMsgRequest forbid = new ForBidMsgRequest();
        forbid.setRoom_id(alpha);
        forbid.setMembers(new UserModel[] {noisy});
        forbid.setShut_time(600);
        Result<Integer> forbidden = new Result<>();
        new MsgManager().forBidMessage(forbid, forbidden);
        forbidden.get();
        FetchRoomForbiddenListRequest shut = new FetchRoomForbiddenListRequest();
        shut.setRoom_id(alpha);
        Result<ForbiddenUserListModel> shutList = new Result<>();
        rooms.fetchLiveRoomForbiddenList(shut, shutList);
        assertEquals(2002, shutList.get().getMembers_shutted().get(0).getUid());
        // 2002L boxes to Long; an int literal would box to Integer, which never equals a Long.
        assertTrue(server.forbidden(alpha).contains(2002L));
    }

    @Test
    public void joinConnectsAndAppliesTheRoomHeartbeat() throws Exception {
        // a join records the clock gap only when no sample was accepted in the last 3.6 s
        while (!WBIMLiveLog.getInstance().canRecord()) {
            Thread.sleep(50);
        }
        String roomId = createRoom("live");
        JoinRoomModel joined = join(roomId);
        assertEquals("live", joined.getRoom_info().getName());
        // The heartbeat interval in the join reply is the server's value in seconds.
        assertEquals(LiveServerStandIn.HEARTBEAT_SECONDS, joined.getRoom_info().getSetting().getHeartbeat_interval());
        assertEquals(roomId, Constants.CURRENT_ROOM_ID);
        // the helper records the clock gap and applies the heartbeat after the callback returns
        eventually(() -> WBIMLiveLog.getInstance().getClockEclipse() != Long.MIN_VALUE);
        // Seconds become milliseconds (30 s would give 30000), and both the engine and the
        // heartbeat alarm must hold that value.
        long millis = LiveServerStandIn.HEARTBEAT_SECONDS * 1000L;
        assertEquals(millis, client.getPushEngine().getHeartbeatInterval());
        assertEquals(millis, client.getAlarmManager().getIntervalByType(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT));
        assertTrue(connEvents.contains("connected"));
        assertTrue(server.members(roomId).containsKey(UID));

        // a join while no clock sample may be recorded still applies the room's heartbeat
        eventually(() -> server.heartbeatsReceived() == 1);
        Thread.sleep(500);
        long now = System.currentTimeMillis();
        WBIMLiveLog.getInstance().setSendTime(now);
        WBIMLiveLog.getInstance().setResponseTime(now);
        // Recording a sample taken now closes the window, which canRecord then confirms.
        WBIMLiveLog.getInstance().record();
        assertFalse(WBIMLiveLog.getInstance().canRecord());
        // Moves the engine off the room's value so the next join has to set it back.
        client.getPushEngine().setHeartbeatInterval(60000);
        join(createRoom("live2"));
        // eventually is needed because the join returns before the interval is applied.
        eventually(() -> client.getPushEngine().getHeartbeatInterval() == millis);
    }

    @Test
    public void checkAndExitOverThePushSocket() {
        String roomId = createRoom("lobby");
        join(roomId);
        // Cleared so that the check, not the earlier join, is what sets it again.
        Constants.CURRENT_ROOM_ID = null;
        CheckRoomRequest check = new CheckRoomRequest();
        check.setRoom_id(roomId);
        Result<JoinRoomModel> checked = new Result<>();
        // Sent over the push socket that the join opened; without that socket the check fails, as
        // serverErrorsReachOnError shows.
        rooms.checkChatRoom(check, checked);
        assertEquals("lobby", checked.get().getRoom_info().getName());
        eventually(() -> roomId.equals(Constants.CURRENT_ROOM_ID));

        ExitRoomRequest exit = new ExitRoomRequest();
        exit.setRoom_id(roomId);
        Result<Integer> exited = new Result<>();
        rooms.exitLiveRoom(exit, exited);
        // Checked before waiting on the callback: exitLiveRoom clears the room id and removes the
        // heartbeat alarm during the call itself.
        assertEquals("", Constants.CURRENT_ROOM_ID);
        assertFalse(client.getAlarmManager().containAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT));
        exited.get();
        // The server has dropped the member by the time the exit callback has run.
        assertFalse(server.members(roomId).containsKey(UID));
    }

    @Test
    public void anchorLiveListHoldsTheAnchorsRooms() {
        // Created in this order; the list is expected in the same order with a total of 2, since
        // the server was reset.
        String first = createRoom("first");
        String second = createRoom("second");
        GetAnchorLiveListRequest request = new GetAnchorLiveListRequest();
        // UID is the anchor because the client started as that user and created both rooms.
        request.setUid(UID);
        request.setCount(10);
        Result<AnchorLiveListModel> lives = new Result<>();
        rooms.getAnchorLiveList(request, lives);
        AnchorLiveListModel model = lives.get();
        assertEquals(2, model.getTotal_num());
        assertEquals(first, model.getLivelist().get(0).getRoom_id());
        assertEquals(second, model.getLivelist().get(1).getRoom_id());
    }

    @Test
    public void serverErrorsReachOnError() throws Exception {
        // with no push socket yet, a check fails at once as a failed send
        CheckRoomRequest check = new CheckRoomRequest();
        check.setRoom_id("any");
        Result<JoinRoomModel> checked = new Result<>();
        rooms.checkChatRoom(check, checked);
        assertEquals(1, checked.errorCode());

        // a join without a room id gets no server address and ends as a failed connect
        JoinRoomRequest noRoom = new JoinRoomRequest();
        noRoom.setRoom_id("");
        Result<JoinRoomModel> notJoined = new Result<>();
        rooms.joinLiveRoom(noRoom, notJoined);
        // 5 is the value PushConnectStep lists for a failed connect.
        assertEquals(5, notJoined.errorCode());

        ModifyRoomRequest modify = new ModifyRoomRequest();
        modify.setRoom_id("no-such-room");
        modify.setName("x");
        Result<Integer> modified = new Result<>();
        rooms.modifyLiveRoom(modify, modified);
        // The server's message is used as the assertion text, so a wrong code shows why; the
        // server's error code reaches onError unchanged.
        assertEquals(modified.errorMessage(), LiveServerStandIn.ERR_NO_ROOM, modified.errorCode());
        assertTrue(modified.errorMessage(), modified.errorMessage().contains("no-such-room"));

        String roomId = createRoom("closed");
        // With the push port closed the socket connect fails, so the join ends with 5 and the
        // current room id is the empty string, not null.
        server.closePushPort();
        JoinRoomRequest join = new JoinRoomRequest();
        join.setRoom_id(roomId);
        Result<JoinRoomModel> joined = new Result<>();
        rooms.joinLiveRoom(join, joined);
        assertEquals(5, joined.errorCode());
        assertEquals("", Constants.CURRENT_ROOM_ID);
    }
}
