/*
 * Application subclass that keeps a static handle to itself, a process-wide list of live
 * activities, and connection settings (uid, password, mode, connected flag) for other screens to
 * read and write. onCreate sets the handle and registers lifecycle callbacks that add each created
 * activity to the list and drop it when destroyed, which lets finishAllActivities close every
 * tracked screen in one call. The camera getter and setter hold nothing here and delegate to
 * TApplication's instance.
 */
package com.soltavan.Backome.activity.simple.chatVideo.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltavan.Backome.configs.TApplication;
import com.tutk.IOTC.KYCamera;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Stack;

public class KalayApplication extends Application {
    public static final String RECEIVE_NOTIFICATION_ACTION = "com.tutk.ReceiveRemoteNotification";

    private int mode = 0;
    private String uid;
    private String password;
    private boolean connected = false;
    /**
     * Static, so it is shared by every instance; index 0 holds the most recently created activity,
     * and the loop in finishAllActivities finishes that one first.
     */
    private static final Stack<Activity> activityStack;
    /**
     * Guards against a re-entrant call while the finishing loop is running.
     */
    private boolean finishing;
    private static KalayApplication instance = null;

    static {
        activityStack = new java.util.Stack<Activity>();
    }

    public static KalayApplication getInstance() {
        return instance;
    }

    /**
     * 读取指定进程的 cmdline（进程名）
     */
    private String readProcessCmdline(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments, and readLine keeps them since it stops only
            // at a newline or end of file. String.trim strips leading and trailing NULs, as it
            // removes every char at or below U+0020, but NULs between arguments remain.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*
     *Function:   Finish all activity at a time.
     * */
    public boolean finishAllActivities() {
        // Returns false and does nothing when no activities are tracked or a call is already in
        // progress.
        if (finishing || activityStack.size() == 0)
            return false;

        finishing = true;
        for (Iterator<Activity> iterator = activityStack.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            activity.finish();
        }

        // Later onActivityDestroyed calls then remove nothing, since Stack.remove on an absent
        // element just returns false.
        activityStack.clear();
        finishing = false;
        return true;
    }

    /**
     * 通过反射关闭隐藏 API 的警告提示
     */
    private void disableHiddenApiWarning() {
        // Each reflective step has its own try, so a failure in the first does not skip the
        // second; both failures are only printed.
        try {
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field disabledApiWarning = clazz.getDeclaredField("mHiddenApiWarningShown");
            disabledApiWarning.setAccessible(true);
            disabledApiWarning.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPassword() {
        return this.password;
    }

    public String getUid() {
        return this.uid;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * The shared camera is the one TApplication holds.
     */
    public KYCamera getCamera() {
        return TApplication.getInstance().getCamera();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCamera(KYCamera camera) {
        TApplication.getInstance().setCamera(camera);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance is non-null for the rest of the process; before onCreate
        // it returns null.
        instance = this;
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        disableHiddenApiWarning();
    }

    /**
     * Field initializers run during construction, before onCreate, so this is non-null when
     * registered.
     */
    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            activityStack.add(0, activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    };
}
