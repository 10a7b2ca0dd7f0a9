/*
 * Both static entry points return without acting on their arguments.
 */
package com.soltavan.Backome.utils;

import android.content.Context;

import com.soltavan.Backome.model.NotifyMessage;

import java.util.ArrayList;

public class NotifyHelper {
    private static final boolean enabled = false;

    public static void handleNotifications(final ArrayList<NotifyMessage> messages) {
    }

    public static void initialize(Context context) {
    }
}
