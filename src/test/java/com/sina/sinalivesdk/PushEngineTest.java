/*
 * Checks the push side of the client. Room events sent by this user come back through the push
 * listener in send order and are acknowledged. A repeated message id from another member is
 * delivered once. The heartbeat alarm sends a heartbeat and is armed again. A network change
 * closes the socket at once but reports the disconnect about three seconds later. Setup joins a
 * room and consumes its join push, so every test starts with an empty push queue.
 */
package com.sina.sinalivesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sina.sinalivesdk.manager.MsgManager;
import com.sina.sinalivesdk.manager.PushAlarmManager;
import com.sina.sinalivesdk.models.GiftResponseModel;
import com.sina.sinalivesdk.models.PushMessageModel;
import com.sina.sinalivesdk.request.LikeRequest;
import com.sina.sinalivesdk.request.SendGiftRequest;
import com.sina.sinalivesdk.request.SendMsgRequest;
import com.sina.sinalivesdk.util.PushType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class PushEngineTest extends LiveTestBase {
    private final MsgManager msgs = new MsgManager();
    private String roomId;

    @Before
    public void joinARoom() throws Exception {
        roomId = createRoom("pushes");
        join(roomId);
        // Consuming the join push here means the first nextPush in each test returns that test's
        // own event.
        assertEquals(PushType.PUSH_TYPE_JOIN_ROOM, nextPush().getMsg_type());
    }

    @Test
    public void roomPushesReachTheListenerOnceAndAreAcked() throws Exception {
        SendMsgRequest message = new SendMsgRequest();
        message.setRoom_id(roomId);
        message.setContent("hi all");
        Result<PushMessageModel> sent = new Result<>();
        msgs.sendMessage(message, sent);
        sent.get();
        LikeRequest like = new LikeRequest();
        like.setRoom_id(roomId);
        like.setInc_praises(1);
        Result<Integer> liked = new Result<>();
        msgs.like(like, liked);
        liked.get();
        SendGiftRequest gift = new SendGiftRequest();
        gift.setRoom_id(roomId);
        gift.setGift_id("star");
        gift.setGift_num(1);
        gift.setGift_price("1");
        Result<GiftResponseModel> gave = new Result<>();
        msgs.SendGiftMessage(gift, gave);
        gave.get();

        // Pushes arrive in the order the three requests were made: message, like, then the gift as
        // an award.
        PushMessageModel pushed = nextPush();
        assertEquals(PushType.PUSH_TYPE_MESSATE, pushed.getMsg_type());
        assertEquals("hi all", pushed.getMsg().getContent());
        assertEquals(PushType.PUSH_TYPE_LIKE, nextPush().getMsg_type());
        PushMessageModel giftPush = nextPush();
        assertEquals(PushType.PUSH_TYPE_AWARD, giftPush.getMsg_type());
        assertEquals("star", giftPush.getGift_info().getId());
        // Four acknowledgements are expected: the join push from setup and the three pushes above.
        eventually(() -> server.acksReceived() >= 4);

        // another member's message, pushed twice under one id, reaches the listener once
        server.pushMessageFrom(roomId, 4004, "other", 777, "from other");
        // This push repeats message id 777 and must be dropped. Message 778 then shows that
        // delivery continues after a duplicate, and the empty queue shows the copy never arrived.
        server.pushMessageFrom(roomId, 4004, "other", 777, "from other");
        server.pushMessageFrom(roomId, 4004, "other", 778, "second");
        PushMessageModel other = nextPush();
        assertEquals(777, other.getMsg().getMid());
        assertEquals(4004, other.getMsg().getSender().getUid());
        assertEquals(778, nextPush().getMsg().getMid());
        assertTrue(pushes.isEmpty());
    }

    @Test
    public void heartbeatAlarmSendsAHeartbeatAndRearms() throws Exception {
        // the first heartbeat goes out when the socket enters its data state; its reply and the
        // join reply each set the interval, so both are let through first
        eventually(() -> server.heartbeatsReceived() == 1);
        // Gives the join and heartbeat replies time to land, so they do not overwrite the interval
        // set next before the alarm fires.
        Thread.sleep(500);
        client.getPushEngine().setHeartbeatInterval(60000);
        // 60000 ms is 60 s, so advancing the clock by 61 s makes the heartbeat alarm due.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm heartbeat = alarms.peekNextScheduledAlarm();
        assertNotNull(heartbeat);
        alarms.fireAlarm(heartbeat);
        // The alarm's broadcast is delivered on the main looper, so the looper must run before a
        // heartbeat can go out.
        shadowOf(Looper.getMainLooper()).idle();

        eventually(() -> server.heartbeatsReceived() == 2);
        // the reply carries the room's interval, which replaces the one set above
        eventually(() -> client.getPushEngine().getHeartbeatInterval() == 30000L);
        assertTrue(client.getAlarmManager().containAlarm(PushAlarmManager.ALARM_TYPE_LIVE_HEARTBEAT));
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void networkChangePausesTheSocketAndReportsTheDisconnectLater() throws Exception {
        assertTrue(client.getPushEngine().isSocketConnected());
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        long changed = System.currentTimeMillis();
        // A connectivity broadcast counts as a change even when the network is connected. Running
        // the main looper delivers it to the receiver.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(client.getPushEngine().isSocketConnected());
        assertFalse(connEvents.contains("disconnected 12"));
        eventually(() -> connEvents.contains("disconnected 12"));
        // The disconnect is reported only after about three seconds; the bound of 2900 ms allows
        // for timer slack.
        assertTrue(System.currentTimeMillis() - changed >= 2900);

        // the stop ends the disconnect timer's thread
        stopClientNow();
        // java.util.Timer names its threads Timer-N by default, so no thread with that prefix may
        // be left after the stop.
        eventually(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Timer-")));
    }
}
