/*
 * Walks through the flow an app follows: start the client for a user and install a push listener,
 * then create a room, join it and send a message. Each request hands its result to a callback, and
 * the example waits on that result with a ten-second timeout. Results and errors share one queue,
 * so each step takes whatever came back and casts it to the type it expects. Pushes arrive on
 * their own queue, which is drained until a text message appears.
 */
package com.sina.sinalivesdk.example;

import android.content.Context;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.manager.ChatRoomManager;
import com.sina.sinalivesdk.manager.MsgManager;
import com.sina.sinalivesdk.models.JoinRoomModel;
import com.sina.sinalivesdk.models.PushMessageModel;
import com.sina.sinalivesdk.models.UserModel;
import com.sina.sinalivesdk.request.CreateRoomRequest;
import com.sina.sinalivesdk.request.JoinRoomRequest;
import com.sina.sinalivesdk.request.SendMsgRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.LiveServerStandIn;

/**
 * The app's part, with Robolectric as the Android host: starts the library against the stand-in
 * server, creates and joins a room, sends a message and prints the reply and the pushed message.
 * Run it with {@code mvn -B test -Dtest=LiveRoomExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomExample {
    /** Turns a callback into a value the example waits for. */
    private static <T> WBIMLiveValueCallBack<T> into(final BlockingQueue<Object> results) {
        // Both callbacks put into the same queue. An error arrives as a String, so the caller's
        // cast then fails with a ClassCastException instead of the example waiting on.
        return new WBIMLiveValueCallBack<T>() {
            @Override
            public void onSuccess(T result, String requestId) {
                results.add(result);
            }

            @Override
            public void onError(int code, String message, String requestId) {
                results.add("error " + code + ": " + message);
            }
        };
    }

    @Test
    public void run() throws Exception {
        LiveServerStandIn server = new LiveServerStandIn();
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        server.writeSettings(context);

        UserModel user = new UserModel();
        user.setUid(1001);
        user.setNickname("alice");
        WBIMLiveClient client = WBIMLiveClient.getInstance();
        client.start(context, "example_app", user);
        final BlockingQueue<PushMessageModel> pushes = new ArrayBlockingQueue<>(16);
        client.setPushListener(pushes::add);
        // A capacity of one fits the flow, since each request is waited on before the next one is
        // made.
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);

        CreateRoomRequest create = new CreateRoomRequest();
        create.setName("Alice's room");
        new ChatRoomManager().createLiveRoom(create, LiveRoomExample.<String>into(results));
        // poll gives null if no result arrives within ten seconds.
        String roomId = (String) results.poll(10, TimeUnit.SECONDS);
        System.out.println("created room: " + roomId);

        JoinRoomRequest join = new JoinRoomRequest();
        join.setRoom_id(roomId);
        new ChatRoomManager().joinLiveRoom(join, LiveRoomExample.<JoinRoomModel>into(results));
        JoinRoomModel joined = (JoinRoomModel) results.poll(10, TimeUnit.SECONDS);
        System.out.println("joined: " + joined.getRoom_info().getName() + ", heartbeat every "
                + joined.getRoom_info().getSetting().getHeartbeat_interval() + " s");

        SendMsgRequest send = new SendMsgRequest();
        send.setRoom_id(roomId);
        send.setContent("hello, room");
        new MsgManager().sendMessage(send, LiveRoomExample.<PushMessageModel>into(results));
        PushMessageModel reply = (PushMessageModel) results.poll(10, TimeUnit.SECONDS);
        System.out.println("send reply: message " + reply.getMsg().getMid() + " at offset " + reply.getMsg().getOffset());

        // Skips pushes that carry no text content, such as the join event, until the room's copy
        // of the sent message comes through.
        PushMessageModel push;
        do {
            push = pushes.poll(10, TimeUnit.SECONDS);
        } while (push.getMsg() == null || push.getMsg().getContent() == null);
        System.out.println("pushed: " + push.getMsg().getSender().getNickname() + " says " + push.getMsg().getContent());

        client.stop();
        server.stop();
    }
}
