/*
 * Brings up the library against LiveServerStandIn before each test and tears it down after. The
 * server starts once per run and is reset for each test; its settings are written into the
 * Robolectric application Context before WBIMLiveClient starts, and listeners record connection
 * events and pushes. Helpers create and join rooms synchronously by blocking on a Result, and the
 * waiting helpers idle the main looper while they poll, so callbacks posted to it run during the
 * wait.
 */
package com.sina.sinalivesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sina.sinalivesdk.interfaces.WBIMLiveConnListener;
import com.sina.sinalivesdk.interfaces.WBIMLiveValueCallBack;
import com.sina.sinalivesdk.manager.ChatRoomManager;
import com.sina.sinalivesdk.models.JoinRoomModel;
import com.sina.sinalivesdk.models.PushMessageModel;
import com.sina.sinalivesdk.models.UserModel;
import com.sina.sinalivesdk.request.CreateRoomRequest;
import com.sina.sinalivesdk.request.JoinRoomRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.LiveServerStandIn;

/**
 * Starts the stand-in server and the library the way an app does: settings pointing at the
 * stand-in, then WBIMLiveClient started with a Context, app key and user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTestBase {
    /**
     * The user the client starts as; tests compare member, mute and anchor uids to it.
     */
    protected static final long UID = 1001;
    protected static final String APP_KEY = "test_app";

    /**
     * One stand-in for the whole run: the connection pool is process-wide and keeps the server
     * address its sockets were opened to across a client stop and start.
     */
    private static LiveServerStandIn shared;

    protected LiveServerStandIn server;
    protected Context context;
    protected WBIMLiveClient client;
    /**
     * Written from the listener and read by the test thread, hence a concurrent list.
     */
    protected final List<String> connEvents = new CopyOnWriteArrayList<>();
    protected final BlockingQueue<PushMessageModel> pushes = new LinkedBlockingQueue<>();
    /**
     * Set by stopClientNow so that a test which stops the client itself is not stopped again in
     * stopClient.
     */
    private boolean stopped;

    @Before
    public void startClient() throws Exception {
        // The field is static, so the server outlives each test instance and starts only on the
        // first test.
        if (shared == null) {
            shared = new LiveServerStandIn();
            shared.start();
        }
        server = shared;
        // Clears what earlier tests left, so room counts and member lists start empty.
        server.reset();
        context = RuntimeEnvironment.getApplication();
        // Written before start so the client reads the server's settings when it starts.
        server.writeSettings(context);
        UserModel user = new UserModel();
        user.setUid(UID);
        user.setNickname("tester");
        // A singleton, so each test starts and stops the same client object.
        client = WBIMLiveClient.getInstance();
        client.start(context, APP_KEY, user);
        client.setConnListener(new WBIMLiveConnListener() {
            @Override
            public void onConnected() {
                connEvents.add("connected");
            }

            @Override
            public void onDisconnected(int code, String message) {
                connEvents.add("disconnected " + code);
            }
        });
        // Pushes are queued for nextPush rather than checked inside the callback.
        client.setPushListener(pushes::add);
    }

    @After
    public void stopClient() {
        if (!stopped) {
            stopClientNow();
        }
    }

    protected void stopClientNow() {
        stopped = true;
        client.stop();
    }

    protected String createRoom(String name) {
        CreateRoomRequest request = new CreateRoomRequest();
        request.setName(name);
        request.setIntroduction("intro of " + name);
        Result<String> created = new Result<>();
        new ChatRoomManager().createLiveRoom(request, created);
        // Blocks until the server answers and fails the test on an error code.
        return created.get();
    }

    protected JoinRoomModel join(String roomId) {
        JoinRoomRequest request = new JoinRoomRequest();
        request.setRoom_id(roomId);
        Result<JoinRoomModel> joined = new Result<>();
        new ChatRoomManager().joinLiveRoom(request, joined);
        return joined.get();
    }

    protected PushMessageModel nextPush() throws InterruptedException {
        PushMessageModel push = null;
        // Polls for up to 10 s in 20 ms steps, idling the main looper before each poll.
        long end = System.currentTimeMillis() + 10000;
        while (push == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            push = pushes.poll(20, TimeUnit.MILLISECONDS);
        }
        if (push == null) {
            fail("no push arrived");
        }
        return push;
    }

    /** Waits, running the main looper, until the condition holds. */
    protected static void eventually(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested first, so one that already holds returns without idling or
        // sleeping.
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("condition never held");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits, running the main looper, until the latch opens. */
    protected static void await(CountDownLatch latch) {
        // A 15 s deadline; the latch is retried every 20 ms with the looper idled in between.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!latch.await(20, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A callback the test waits on. */
    protected static final class Result<T> implements WBIMLiveValueCallBack<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written by the callback thread and read by the waiting test thread.
         */
        private volatile T value;
        private volatile int code;
        private volatile String message;

        @Override
        public void onSuccess(T value, String requestId) {
            this.value = value;
            done.countDown();
        }

        @Override
        public void onError(int code, String message, String requestId) {
            this.code = code;
            this.message = message;
            done.countDown();
        }

        public T get() {
            await(done);
            // The message goes into the failure text; a success leaves code at 0 and passes.
            assertEquals("error: " + message, 0, code);
            return value;
        }

        /**
         * Waits like get() but returns the code without asserting, which is 0 after a success.
         */
        public int errorCode() {
            await(done);
            return code;
        }

        public String errorMessage() {
            await(done);
            return message;
        }
    }
}
