/*
 * Turns device events into system notifications that open the app's splash screen when tapped.
 * notifyClass is the main path: it decodes the controller name, picks a message text and a
 * notification id from the NotifyClass ordinal, and hands both to showNotification.
 * showNotification applies the IntentKeys accept, sound and vibrate switches. Classes that map to
 * the same id replace each other's notification, because showNotification cancels and reposts
 * under that id. notifyDisplayMsg and notifyUpgradeStatus skip the message lookup and post text
 * they already have.
 */
package com.soltavan.Backome.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.IntentKeys;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.NotifyClass;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.xmpp.util.RobotNotifyUtils;

/**
 * 公共通知辅助器。
 */
public class NotificationHelper {
    public static final int ID_BASE = 10000;
    /**
     * Ids passed to NotificationManager. A new notification posted under an id already showing
     * takes the place of the old one.
     */
    public static final int ID_DEFAULT = 99;
    public static final int ID_ADD_FAMILY = 100;// 家庭成员被添加
    public static final int ID_UPGRADE = 101; // 固件升级请求或者错误
    public static final int ID_DOOR_MAGNETIC = 102;// 门铃
    public static final int ID_SIGNALING = 103;// 视频通话
    public static final int ID_UPGRADE_STATUS = 104; // 固件升级进度等状态
    /**
     * Read only by notifyUpgradeStatus. A null value acts like false, so upgrade status
     * notifications appear only after this is set to Boolean.TRUE.
     */
    public static Boolean notifyEnabled = null;

    /**
     * 取消所有通知
     *
     * @param context
     */
    public static void cancelAll2(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, whichever method posted it.
        notificationManager.cancelAll();
    }

    /**
     * 取消单个指定ID的通知
     *
     * @param context
     */
    public static void cancelById(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes one of the ID_ constants, the same id showNotification posted under.
        notificationManager.cancel(id);
    }

    /**
     * 构造一个启动SplashActivity的launcher intent
     *
     * @param app
     * @return
     */
    private static Intent buildLauncherIntent(Context app) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        String packageName = app.getPackageName();
        // The class name is built from the application package, so the splash activity must sit at
        // <package>.activity.SplashActivity.
        ComponentName comp = new ComponentName(packageName, packageName + ".activity.SplashActivity");
        intent.setComponent(comp);
        // NEW_TASK is needed because the intent starts from a notification, not from an activity.
        // Together with MAIN/LAUNCHER, RESET_TASK_IF_NEEDED makes a tap act like a launcher tap,
        // bringing an existing task forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns "" for any class not listed, and notifyClass reads that as "post nothing". Only the
     * door class reads the bundle: "intent_str" defaults to "" and "intent_type" defaults to 0.
     * The other classes pass the controller as the only format argument.
     */
    private static String buildMessage(int notifyClass, String controller, Bundle bundle) {
        String message = "";
        if (notifyClass == NotifyClass.NOTIFY_CLASS_DOORMAGNIC.ordinal()) {
            message = RobotNotifyUtils.getDoorMagnicNotifyMessage(controller, bundle.getString("intent_str", ""),
                    bundle.getInt("intent_type"));
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_UPGRADE_REQUEST.ordinal()) {
            message = String.format(TApplication.getInstance().getResources().getString(R.string.upgrade_request_push_msg_format), controller);
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_ERROR.ordinal()) {
            message = String.format(TApplication.getInstance().getResources().getString(R.string.error_push_msg_format), controller);
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_ADMIN.ordinal()) {
            message = String.format(TApplication.getInstance().getResources().getString(R.string.admin_push_msg_format), controller);
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_LOW_POWER.ordinal()) {
            message = String.format(TApplication.getInstance().getResources().getString(R.string.low_power_push_msg_format), controller);
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_SIGNALING.ordinal()) {
            message = String.format(TApplication.getInstance().getResources().getString(R.string.call_push_msg_format), controller);
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_UPGRADE_STATUS.ordinal()) {
            message = String.format(TApplication.getInstance().getResources().getString(R.string.upgrade_status_push_msg_format), controller);
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_ADD_FAMILY.ordinal()) {
            message = String.format(TApplication.getInstance().getResources().getString(R.string.request_as_family_push_msg_format), controller);
        }
        return message;
    }

    /**
     * Lists the same eight classes as buildMessage, so ID_DEFAULT is never reached from
     * notifyClass. ERROR, ADMIN and LOW_POWER share ID_UPGRADE with UPGRADE_REQUEST. A low-power
     * notification therefore replaces a visible error notification.
     */
    private static int getNotifyId(int notifyClass) {
        int id = ID_DEFAULT;
        if (notifyClass == NotifyClass.NOTIFY_CLASS_DOORMAGNIC.ordinal()) {
            id = ID_DOOR_MAGNETIC;
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_UPGRADE_REQUEST.ordinal()) {
            id = ID_UPGRADE;
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_ERROR.ordinal()) {
            id = ID_UPGRADE;
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_ADMIN.ordinal()) {
            id = ID_UPGRADE;
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_LOW_POWER.ordinal()) {
            id = ID_UPGRADE;
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_SIGNALING.ordinal()) {
            id = ID_SIGNALING;
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_UPGRADE_STATUS.ordinal()) {
            id = ID_UPGRADE_STATUS;
        } else if (notifyClass == NotifyClass.NOTIFY_CLASS_ADD_FAMILY.ordinal()) {
            id = ID_ADD_FAMILY;
        }
        return id;
    }

    /**
     * 邀请家人通知
     *
     * @param message
     */
    public static void notifyAddFamily(String message) {
        // The message becomes the controller argument of the request_as_family format.
        notifyClass(message, NotifyClass.NOTIFY_CLASS_ADD_FAMILY.ordinal(), new Bundle());
    }

    /**
     * 视频通话请求通知
     */
    public static void notifySignaling(String accountId, boolean showHeads) {
        // Goes through notifyClass with the SIGNALING class, so the notification gets the ringtone
        // path in showNotification.
        notifyClass(accountId, NotifyClass.NOTIFY_CLASS_SIGNALING.ordinal(), new Bundle());
    }

    /**
     *
     * @param app        context
     * @param notifyId   notification id
     * @param tickerText 状态栏显示文字
     * @param title      通知标题
     * @param content    通知内容
     * @param intent     响应动作
     * @param intentType PendingIntent请求码
     * @param signaling  是否为通话通知
     */
    public static void showNotification(final Context app, int notifyId, String tickerText, String title, String content,
                                        Intent intent, int intentType, boolean signaling) {
        // When accepting is off, nothing is posted and nothing is cancelled.
        if (!IntentKeys.NOTIFY_ACCEPT_DEFAULT) {
            return;
        }

        // Every caller passes 2001, so all notifications share one PendingIntent slot.
        // FLAG_UPDATE_CURRENT keeps the intent held by earlier notifications valid; the launcher
        // intent never changes, so it is immutable, as Android 12+ requires of this target SDK.
        PendingIntent pendingIntent = PendingIntent.getActivity(app, intentType, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app);
        builder.setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).setTicker(tickerText).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.app_icon);
        // Call notifications play the bundled ringtone, addressed by the raw resource's id in an
        // android.resource URI.
        if (signaling && IntentKeys.NOTIFY_SOUND_DEFAULT) {
            // uri可以为系统铃声
            builder.setSound(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.telephone_ring2));
        }
        int defaults = IntentKeys.NOTIFY_VIBRATE_DEFAULT ? Notification.DEFAULT_VIBRATE : 0;
        // DEFAULT_SOUND would override the custom ringtone, so it is added only for non-call
        // notifications.
        if (!signaling && IntentKeys.NOTIFY_SOUND_DEFAULT) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(defaults);
        Notification notify = builder.build();
        // Assigning the field replaces any flags the builder set, leaving only auto-cancel, so the
        // notification disappears when tapped.
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        // Cancelling first makes the repost a fresh notification, not an in-place update of the
        // old one.
        notificationManager.cancel(notifyId);
        notificationManager.notify(notifyId, notify);
    }

    public static void notifyClass(String controller, int notifyClass, Bundle bundle) {
        Context app = TApplication.getInstance();
        controller = CommonUtils.decodeUnicodeEscapes(controller);
        String message = buildMessage(notifyClass, controller, bundle);
        // An empty message means the class has no text, and then no notification is posted at all.
        if (!"".equals(message)) {
            int id = getNotifyId(notifyClass);
            // The message serves as both ticker and body, and the title is always the app name.
            showNotification(app, id, message, app.getString(R.string.app_name), message, buildLauncherIntent(app), 2001,
                    notifyClass == NotifyClass.NOTIFY_CLASS_SIGNALING.ordinal());
        }
    }

    public static void notifyDisplayMsg(Context app, DisplayNotifyMsg msg) {
        // Posts under ID_UPGRADE, so it replaces and is replaced by upgrade, error, admin and
        // low-power notifications. It never uses the call ringtone.
        String title = msg.getmName() == null ? app.getString(R.string.app_name) : msg.getmName();
        showNotification(app, ID_UPGRADE, msg.getmMsg(), title, msg.getmMsg(),
                buildLauncherIntent(app), 2001, false);
    }

    /**
     * 固件升级通知
     *
     * @param from
     * @param message
     */
    public static void notifyUpgradeStatus(String from, String message) {
        // A null flag counts as disabled. Only an explicit true lets the status through.
        if (notifyEnabled != null && notifyEnabled) {
            Context app = TApplication.getInstance();
            showNotification(app, NotificationHelper.ID_UPGRADE_STATUS, message, app.getString(R.string.app_name),
                    message, buildLauncherIntent(app), 2001, false);
        }
    }
}
