/*
 * Receives Firebase Cloud Messaging events and hands them on to the app. A message with a data map
 * is turned into one JSON string and passed to RobotUtils.handlePushMessage, while a message with
 * only a notification is just logged. A refreshed registration token goes through storeToken to
 * TApplication.showMainMessage. showNotification builds a notification that opens MainActivity
 * when tapped, and on Android O and later it creates the channel before posting.
 */
package com.soltavan.Backome.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.RobotUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService-推送";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            handleDataMessage(remoteMessage);
        } else if (remoteMessage.getNotification() != null) {
            // Otherwise check if message contains a notification payload.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // This check runs after either branch. A notification-only message therefore logs its body
        // twice, once above and once here.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "推送 Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void handleDataMessage(RemoteMessage message) {
        Log.d(TAG, "Short lived task is done.");
       // Gson turns the string map back into one JSON object text, such as {"k":"v"}, and
       // handlePushMessage receives that text along with this service as the context.
       RobotUtils.handlePushMessage(this, GsonProvider.getGson().toJson(message.getData()));
    }

    private void handleNow() {
    }

    /**
     * The token is only passed to TApplication.showMainMessage and is not kept anywhere in this
     * class.
     */
    private void storeToken(String token) {
        TApplication.showMainMessage(token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void showNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once. CLEAR_TOP removes any activities
        // stacked above an existing MainActivity instead of opening another copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setContentTitle(getString(R.string.fcm_message))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel with an id that already exists does not add a second channel, so
            // this can run before every notification.
            notificationManager.createNotificationChannel(channel);
        }

        // Every notification uses id 0, so each new one replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Firebase calls this when the registration token changes. Only a fixed text is logged, and
     * the token itself goes to storeToken.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        storeToken(token);
    }
}
