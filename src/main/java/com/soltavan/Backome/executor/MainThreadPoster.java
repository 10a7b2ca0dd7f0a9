package com.soltavan.Backome.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts given task to be executed on the main thread.
 */
public class MainThreadPoster {
    /**
     * The holder class creates the instance on first call; class initialisation makes that
     * thread-safe without locking.
     */
    public static MainThreadPoster getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Bound to the main Looper, so post() works from any thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadPoster(){}

    /**
     * Posts task to be executed on the main thread. If current thread is the main thread, still posts task to the back
     *
     * @param task The task to execute. Cannot be null.
     */
    public void post(Runnable task) {
        mainHandler.post(task);
    }

    private static class SingletonHolder {
        private static MainThreadPoster INSTANCE = new MainThreadPoster();
    }
}
