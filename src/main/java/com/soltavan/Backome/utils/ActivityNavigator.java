package com.soltavan.Backome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltavan.Backome.R;

/**
 * Starts the app's screens. From an activity the new screen slides in with the app's open
 * animation; from any other context it starts in a new task.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void start(Context context, Class<?> target) {
        start(context, target, null);
    }

    /**
     * @param extras put into the intent as its extras; may be null
     */
    public static void start(Context context, Class<?> target, Bundle extras) {
        start(context, target, extras, R.anim.open_enter, R.anim.open_exit);
    }

    /**
     * Like start, with the given enter and exit animations instead of the app's open animation.
     */
    public static void start(Context context, Class<?> target, Bundle extras, int enterAnim, int exitAnim) {
        Intent intent = buildIntent(context, target, extras);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(intent);
            activity.overridePendingTransition(enterAnim, exitAnim);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startForResult(Context context, Class<?> target, int requestCode) {
        startForResult(context, target, null, requestCode);
    }

    /**
     * Starts target for a result delivered to the calling activity's onActivityResult under
     * requestCode. A context that is not an activity cannot receive results; target is then only
     * started.
     */
    public static void startForResult(Context context, Class<?> target, Bundle extras, int requestCode) {
        if (!(context instanceof Activity)) {
            start(context, target, extras);
            return;
        }
        Activity activity = (Activity) context;
        activity.startActivityForResult(buildIntent(context, target, extras), requestCode);
        activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
    }

    /**
     * Starts target and closes the calling activity.
     */
    public static void startActivityWithFinish(Context context, Class<?> target, Bundle extras) {
        start(context, target, extras);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static Intent buildIntent(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
