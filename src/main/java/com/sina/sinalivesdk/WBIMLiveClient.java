/*
 * Holds one process-wide client. Its start step puts the current user, the app key and the log
 * context into shared singletons. It then builds a cached thread pool, a heartbeat alarm manager
 * and the post and push engines, and each of these is handed this client. Code that holds the
 * client reaches those parts through its getters, and the app's connection and push listeners are
 * kept here for the same reason. putRequest and onMessageCome only forward to the push engine, and
 * stop tears the parts down.
 */
package com.sina.sinalivesdk;

import android.content.Context;

import com.sina.sinalivesdk.interfaces.WBIMLiveConnListener;
import com.sina.sinalivesdk.interfaces.WBIMLivePushListener;
import com.sina.sinalivesdk.manager.PushAlarmManager;
import com.sina.sinalivesdk.manager.UserManager;
import com.sina.sinalivesdk.models.UserModel;
import com.sina.sinalivesdk.refactor.messages.PostMessage;
import com.sina.sinalivesdk.refactor.post.ConnectionPool;
import com.sina.sinalivesdk.refactor.post.PostEngine;
import com.sina.sinalivesdk.refactor.push.NetworkMonitor;
import com.sina.sinalivesdk.refactor.push.PushEngine;
import com.sina.sinalivesdk.refactor.services.AuthProviderImpl;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.util.Constants;
import com.sina.sinalivesdk.util.DebugLog;
import com.sina.sinalivesdk.util.WBIMLiveLog;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The start of the library. The app calls start once with its Context, app key and current user;
 * that registers the receivers and starts the post and push engines. stop undoes each step.
 * Before start, every getter returns null.
 */
public class WBIMLiveClient {
    private Context context;
    private AuthProviderImpl authProvider;
    private ThreadPoolExecutor threadPool;
    private PostEngine postEngine;
    private PushEngine pushEngine;
    private PushAlarmManager alarmManager;
    private WBIMLiveConnListener connListener;
    private WBIMLivePushListener pushListener;

    private WBIMLiveClient() {
    }

    /**
     * Returns the instance LazyHolder builds; no locking is needed because class initialization
     * runs once.
     */
    public static WBIMLiveClient getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * user must be non-null, since its uid is read for the log before anything else. The engines
     * are created last, after the pool, alarm manager and auth provider they can reach through
     * this client already exist.
     */
    public void start(Context context, String appKey, UserModel user) {
        DebugLog.error("WBIMLiveClient", "start, appKey=" + appKey + ", uid=" + user.getUid());
        this.context = context;
        // UserManager keeps the user rather than this client, so getUid reads it from there.
        UserManager.instance().setUser(user);
        this.authProvider = new AuthProviderImpl(context, user.getUid());
        this.authProvider.setAppKey(appKey);
        // Constants.CURRENT_APP_KEY is a static shared by the whole process, so a later start with
        // another key replaces it.
        Constants.CURRENT_APP_KEY = appKey;
        WBIMLiveLog.getInstance().initContext(context);
        // Engine workers block on their queues for the client's whole life, so each task gets a
        // thread of its own.
        this.threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        this.alarmManager = new PushAlarmManager(this, context);
        // The receiver's action ends with the app key, which ties the heartbeat alarm to this key.
        this.alarmManager.registerAlarmReceiver(PushAlarmManager.HEARTBEAT_ALARM_ACTION_PREFIX + appKey);
        ConnectionPool.getInstance().register(context);
        NetworkMonitor.getInstance().register(context);
        this.postEngine = new PostEngine(this);
        this.postEngine.start();
        this.pushEngine = new PushEngine(this);
        this.pushEngine.start();
    }

    /**
     * Undoes start's steps in reverse. Both engines stop before the alarms are cancelled and the
     * receivers removed, and the pool is shut down last.
     */
    public void stop() {
        DebugLog.error("WBIMLiveClient", "stop");
        this.pushEngine.stop();
        this.postEngine.stop();
        this.alarmManager.cancleAllAlarm();
        this.alarmManager.unRegisterAlarmReceiver();
        NetworkMonitor.getInstance().unregister();
        ConnectionPool.getInstance().unregister(this.context);
        // shutdownNow interrupts worker threads that are still running. A SynchronousQueue holds
        // no waiting tasks, so nothing queued is dropped.
        this.threadPool.shutdownNow();
    }

    public Context getContext() {
        return context;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public PostEngine getPostEngine() {
        return postEngine;
    }

    public PushEngine getPushEngine() {
        return pushEngine;
    }

    public PushAlarmManager getAlarmManager() {
        return alarmManager;
    }

    public IAuthProvider authProvider() {
        return authProvider;
    }

    /**
     * Reads the uid that UserManager holds, not a field of this client.
     */
    public long getUid() {
        return UserManager.instance().getUid();
    }

    public WBIMLiveConnListener getConnListener() {
        return connListener;
    }

    public void setConnListener(WBIMLiveConnListener connListener) {
        this.connListener = connListener;
    }

    public WBIMLivePushListener getPushListener() {
        return pushListener;
    }

    public void setPushListener(WBIMLivePushListener pushListener) {
        this.pushListener = pushListener;
    }

    /**
     * Requests that must travel on the push socket (check, join, exit) go through the push engine.
     */
    public void putRequest(PostMessage postMessage) {
        pushEngine.sendPost(postMessage);
    }

    /**
     * Frames read from the push socket; returns the push engine's result code.
     */
    public int onMessageCome(byte[] data) {
        return pushEngine.receivePushData(data);
    }

    /**
     * A holder class, so the instance is built only when getInstance first touches it.
     */
    private static class LazyHolder {
        private static final WBIMLiveClient INSTANCE = new WBIMLiveClient();
    }
}
