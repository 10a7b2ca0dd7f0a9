/*
 * Routes integer-keyed messages to callbacks registered per activity, after an optional delay.
 * Sending wraps the message in a Runnable queued on a private HandlerThread; when it fires,
 * dispatch looks up the callbacks for its what and hands background callbacks to a four-thread
 * pool and UI callbacks to the activity's UI thread. One static lock guards the listener table and
 * lazy handler creation. A null activity marks a global registration. destroy shuts both threads
 * down and drops the singleton, after which getInstance builds a fresh one.
 */
package com.soltavan.Backome.executor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageDispatcher {
    /**
     * Created lazily by the synchronized getInstance and reset to null by destroy.
     */
    private static MessageDispatcher instance;
    private static final String TAG = "g";
    /**
     * Static, so it also guards the listener table while destroy clears it.
     */
    private static final Object lock = new Object();
    private static final int THREAD_POOL_SIZE = 4;
    /**
     * Static and created on the first send from handlerThread's looper; shutdown nulls it, and
     * cancelWhat and cancelWhatWithObj return false while it is null.
     */
    private static Handler handler;
    private ExecutorService threadPool;
    /**
     * Keyed by what; each activity maps to a two-element list with its background callback at
     * index 0 and UI callback at index 1, either of which may be null.
     */
    private SparseArray<Map<Activity, List<Object>>> listeners;
    private HandlerThread handlerThread;

    private MessageDispatcher() {
        super();
        threadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        listeners = new SparseArray<Map<Activity, List<Object>>>();

        handlerThread = new HandlerThread("Handler Thread");
        // Started at once so its looper is ready before the first send asks for it.
        handlerThread.start();
    }

    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    /**
     * Stops the threads before clearing listeners, so a dispatch that runs afterwards sees null
     * listeners and returns; with no instance it does nothing.
     */
    public static void destroy() {
        if (instance != null) {
            instance.shutdown();

            synchronized (lock) {
                instance.listeners.clear();
                instance.listeners = null;
            }
            instance = null;
        }
    }

    private void shutdown() {
        // Shutdown lets already submitted background callbacks finish but refuses new ones, and
        // quit drops messages still waiting in the looper.
        threadPool.shutdown();
        handlerThread.quit();
        handlerThread = null;
        handler = null;
    }

    /**
     * Runs on the handler thread under the lock, so registrations cannot change while callbacks
     * are scheduled; the callbacks run later on other threads and receive the sender's original
     * message, not the queued copy.
     */
    private void dispatch(Message message) {
        synchronized (lock) {
            if (listeners == null) return;
            if (listeners.size() == 0) return;

            Map<Activity, List<Object>> actualListeners = listeners.get(message.what);
            if (actualListeners != null) {
                for (Activity activity : actualListeners.keySet()) {
                    final List<Object> callbacks = actualListeners.get(activity);
                    final BackgroundCallback bgCallback = (BackgroundCallback) callbacks.get(0);
                    final UiCallback uiCallback = (UiCallback) callbacks.get(1);
                    if (bgCallback != null) {
                        // A global background callback (null activity) always runs; an activity's
                        // background callback is skipped once that activity is finishing.
                        if (activity == null || !activity.isFinishing()) {
                            threadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    bgCallback.onMessage(message);
                                }
                            });
                        }
                    }
                    if (uiCallback != null) {
                        // UI callbacks are posted through the activity, so a global UI
                        // registration is never delivered.
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uiCallback.onMessage(message);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops every finishing activity under every what, then drops any what left with no
     * activities.
     */
    private void removeFinishedActivities() {
        synchronized (lock) {
            for (int i = 0; i < listeners.size(); i++) {
                int key = listeners.keyAt(i);
                Map<Activity, List<Object>> map = listeners.get(key);
                if (map != null) {
                    List<Activity> removables = new ArrayList<Activity>();

                    for (Activity activity : map.keySet()) {
                        if (activity != null && activity.isFinishing()) {
                            removables.add(activity);
                        }
                    }

                    if (removables.size() != 0) {
                        for (int j = 0; j < removables.size(); j++) {
                            map.remove(removables.get(j));
                        }
                    }

                    if (map.size() == 0) {
                        listeners.remove(key);
                        // Step back so the entry that moves into index i after the removal is
                        // still visited.
                        i--;
                    }
                }
            }
        }
    }

    public boolean sendWhat(int what) {
        return sendWhatDelayed(what, 0L);
    }

    /**
     * The time is on the SystemClock.uptimeMillis clock, not wall-clock time.
     */
    public boolean sendWhatAtTime(int what, long uptimeMillis) {
        Message message = Message.obtain();
        message.what = what;
        return sendMessageAtTime(message, uptimeMillis);
    }

    public boolean sendWhatDelayed(int what, long delayMillis) {
        Message message = Message.obtain();
        message.what = what;
        return sendMessageDelayed(message, delayMillis);
    }

    public boolean sendWhatWithData(int what, Bundle data) {
        Message message = Message.obtain();
        message.what = what;
        message.setData(data);
        return sendMessage(message);
    }

    public boolean sendMessage(Message message) {
        return sendMessageDelayed(message, 0L);
    }

    /**
     * Queues ahead of every pending message; unlike sendMessageAtTime, the queued copy keeps
     * message.obj. Returns false for a null message or once the thread has been shut down.
     */
    public boolean sendMessageAtFront(Message message) {
        if (message == null) return false;
        if (handlerThread == null) return false;
        synchronized (lock) {
            if (handler == null) {
                // getLooper returns null when the thread is no longer alive, so no handler can be
                // built.
                if (handlerThread.getLooper() == null) {
                    return false;
                }
                handler = new Handler(handlerThread.getLooper());
            }
        }

        // The copy carries what, args and obj so cancelWhat and cancelWhatWithObj can find it in
        // the handler queue; its Runnable dispatches the original message.
        Message queuedMessage = Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });

        queuedMessage.what = message.what;
        queuedMessage.arg1 = message.arg1;
        queuedMessage.arg2 = message.arg2;
        queuedMessage.obj = message.obj;
        queuedMessage.replyTo = message.replyTo;
        if (message.getData() != null)
            queuedMessage.setData(new Bundle(message.getData()));
        return handler.sendMessageAtFrontOfQueue(queuedMessage);
    }

    /**
     * Passes a null obj, so the queued copy carries no obj and cancelWhatWithObj cannot match it
     * by the message's own obj.
     */
    public boolean sendMessageAtTime(Message message, long uptimeMillis) {
        return sendObjectAtTime(message, null, uptimeMillis);
    }

    /**
     * Puts obj only on the queued copy, as a token that cancelWhatWithObj(what, obj) can later
     * remove; callbacks still see message.obj.
     */
    public boolean sendObjectAtTime(Message message, Object obj, long uptimeMillis) {
        if (message == null) return false;
        if (handlerThread == null) return false;
        synchronized (lock) {
            if (handler == null) {
                if (handlerThread.getLooper() == null) {
                    return false;
                }
                handler = new Handler(handlerThread.getLooper());
            }
        }

        Message queuedMessage = Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });

        queuedMessage.what = message.what;
        queuedMessage.arg1 = message.arg1;
        queuedMessage.arg2 = message.arg2;
        queuedMessage.obj = obj;
        queuedMessage.replyTo = message.replyTo;
        if (message.getData() != null)
            queuedMessage.setData(new Bundle(message.getData()));

        return handler.sendMessageAtTime(queuedMessage, uptimeMillis);
    }

    /**
     * Negative delays clamp to zero: at uptime 5000 ms a delay of -200 schedules at 5000, and a
     * delay of 300 at 5300.
     */
    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return sendMessageAtTime(msg, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Meant to be called after activities finish; does nothing once the dispatcher has been
     * destroyed.
     */
    public void prune() {
        if (instance != null) {
            removeFinishedActivities();
        }
    }

    /**
     * Removes every queued message with this what, whatever its obj, and returns true only if at
     * least one was pending.
     */
    public boolean cancelWhat(int what) {
        if (handler == null) return false;
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
            return true;
        }
        return false;
    }

    /**
     * Handler matches obj by identity, so only copies queued with that same object are removed.
     */
    public boolean cancelWhatWithObj(int what, Object obj) {
        if (handler == null) return false;
        if (handler.hasMessages(what, obj)) {
            handler.removeMessages(what, obj);
            return true;
        }
        return false;
    }

    /**
     * With a null activity it removes the global registrations under every what; otherwise it
     * removes that activity under every what. Any what left empty, or mapped to null, is removed
     * too.
     */
    public void removeActivity(Activity activity) {
        synchronized (lock) {
            for (int i = 0; i < listeners.size(); i++) {
                int key = listeners.keyAt(i);
                Map<Activity, List<Object>> map = listeners.get(key);
                if (map != null) {
                    List<Activity> removables = new ArrayList<Activity>();
                    if (activity == null) {
                        removables.add(activity);
                    } else {
                        for (Activity a : map.keySet()) {
                            if (a != null && a.equals(activity)) {
                                removables.add(a);
                            }
                        }
                    }

                    for (int j = 0; j < removables.size(); j++) {
                        map.remove(removables.get(j));
                    }
                    if (map.size() == 0) {
                        listeners.remove(key);
                        i--;
                    }
                } else {
                    listeners.remove(key);
                    i--;
                }
            }
        }
    }

    /**
     * Works like removeActivity but only touches the entry whose key equals what.
     */
    public void removeActivityWhat(Activity activity, int what) {
        synchronized (lock) {
            for (int i = 0; i < listeners.size(); i++) {
                int key = listeners.keyAt(i);
                if (key != what) continue;

                Map<Activity, List<Object>> map = listeners.get(key);
                if (map != null) {
                    List<Activity> removables = new ArrayList<Activity>();
                    if (activity == null) {
                        removables.add(activity);
                    } else {
                        for (Activity a : map.keySet()) {
                            if (a != null && a.equals(activity)) {
                                removables.add(a);
                            }
                        }
                    }

                    for (int j = 0; j < removables.size(); j++) {
                        map.remove(removables.get(j));
                    }
                    if (map.size() == 0) {
                        listeners.remove(key);
                        i--;
                    }
                } else {
                    listeners.remove(key);
                    i--;
                }
            }
        }
    }

    public void registerBackground(int what, Activity activity, BackgroundCallback messageReceiver) {
        register(what, activity, messageReceiver, null);
    }

    /**
     * Keeps one callback pair per activity and what; registering again for the same pair replaces
     * the earlier callbacks, and a null activity makes the registration global.
     */
    public void register(int what, Activity activity, BackgroundCallback bgCallback, UiCallback uiCallback) {
        List<Object> callbacks = new ArrayList<Object>();
        synchronized (lock) {
            Map<Activity, List<Object>> map = listeners.get(what);
            // ArrayList.add always returns true, so both callbacks are stored and this branch
            // always runs.
            if (callbacks.add(bgCallback) && callbacks.add(uiCallback)) {
                if (map == null) {
                    map = new HashMap<Activity, List<Object>>();
                }
                map.put(activity, callbacks);
                // Put back even when the map already existed, which is needed when it was just
                // created.
                listeners.put(what, map);
            }
        }
    }

    /**
     * Needs a non-null activity to ever be delivered, because dispatch posts UI callbacks through
     * it.
     */
    public void registerUi(int what, Activity activity, UiCallback messageReceiver) {
        register(what, activity, null, messageReceiver);
    }

    /**
     * Runs for every message with this what until removed with removeActivity(null) or
     * removeActivityWhat(null, what).
     */
    public void registerGlobalBackground(int what, BackgroundCallback messageReceiver) {
        registerBackground(what, null, messageReceiver);
    }

    /**
     * Called on one of the pool threads, so up to four background callbacks may run at once.
     */
    public static interface BackgroundCallback {
        public void onMessage(Message message);
    }

    /**
     * Called on the registering activity's UI thread, and only while that activity is not
     * finishing.
     */
    public static interface UiCallback {
        public void onMessage(Message message);
    }
}
