package com.soltavan.Backome.configs;

/**
 * App-wide notification switches, read by NotificationHelper and set from NotifyActivity.
 */
public final class IntentKeys {

    /**
     * Whether notifications are shown at all.
     */
    public static boolean NOTIFY_ACCEPT_DEFAULT = true;
    /**
     * Whether notifications play a sound.
     */
    public static boolean NOTIFY_SOUND_DEFAULT = true;
    /**
     * Whether notifications vibrate.
     */
    public static boolean NOTIFY_VIBRATE_DEFAULT = true;

    private IntentKeys() {
    }
}
