package com.soltavan.Backome.configs;

import android.app.Application;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.model.AppVersionBean;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;
import com.tutk.IOTC.KYCamera;

/**
 * The application object. It holds the process-wide session state the screens share: the logged-in
 * account, the XMPP session id and app token, the selected place, the shared camera and a few
 * counters. onCreate only sets up local things (the image loader, the shared database tables);
 * nothing here touches the network.
 */
public class TApplication extends Application {

    private static TApplication instance;

    /**
     * The running home screen, or null while it is not created.
     */
    public static MainActivity mainActivity;
    /**
     * Unread online-service messages; the home screen shows a badge while above 0.
     */
    public static long unreadServiceCount;
    /**
     * Reconnects counted since start; the service entry shows once it is above 0.
     */
    public static int reconnectCount;

    private static String sessionId;
    private static String userName;
    private static PlaceBean placeBean;
    private static AppVersionBean appVersion;

    private boolean connected;
    private boolean xmppRunning;
    /**
     * Set once the camera SDK has been initialised, so later screens skip the initialisation.
     */
    private boolean paused;
    private KYCamera camera;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DatabaseManager.getInstance(this).createTables();
        // The notification switches NotifyActivity saved, back into the fields it and NotificationHelper read.
        IntentKeys.NOTIFY_ACCEPT_DEFAULT = PreferenceUtil.getInstance().getBoolean("notify_accept", true);
        IntentKeys.NOTIFY_SOUND_DEFAULT = PreferenceUtil.getInstance().getBoolean("notify_sound", true);
        IntentKeys.NOTIFY_VIBRATE_DEFAULT = PreferenceUtil.getInstance().getBoolean("notify_vibrate", true);
    }

    public static TApplication getInstance() {
        return instance;
    }

    public static String getResString(int resId) {
        return instance.getString(resId);
    }

    /**
     * The account key of the logged-in user: the e-mail address for an e-mail account, otherwise
     * the place code and the phone number ("0086-13800000000").
     */
    public static String getLoginKey() {
        String loginName = PlaceUtils.getLoginName();
        if (TextUtils.isEmpty(loginName) || RobotUtils.isEmail(loginName)) {
            return loginName;
        }
        return PlaceUtils.getFullLoginName();
    }

    /**
     * The bare JID of the current XMPP session, or null before login.
     */
    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    /**
     * The app token committed to the XMPP server.
     */
    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static PlaceBean getPlaceBean() {
        return placeBean;
    }

    public static void setPlaceBean(PlaceBean place) {
        placeBean = place;
    }

    /**
     * The latest app version known from the server, or null while none is known.
     */
    public static AppVersionBean getAppVersion() {
        return appVersion;
    }

    /**
     * Receives a new push token.
     */
    public static void showMainMessage(String token) {
        Logger.logTaggedInfo("push token", token);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setXmppRunning(boolean xmppRunning) {
        this.xmppRunning = xmppRunning;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public KYCamera getCamera() {
        return camera;
    }

    public void setCamera(KYCamera camera) {
        this.camera = camera;
    }
}
