/*
 * Switches the status-bar icons between dark and light, and gives the bar a transparent or tinted
 * background. setStatusBarDarkMode is the switch: from Android 6.0 (M) it toggles the platform
 * light-status-bar flag, and on older versions it tries two vendor-specific reflective hooks in
 * turn. setTransparent and applyTranslucentStatusBar each prepare the bar's background. The second
 * also pads the content view by the bar sizes that SystemBarUtils reports.
 */
package com.soltavan.Backome.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Uses reflection to read a vendor flag constant and a hidden int field of the window's
     * LayoutParams, sets or clears that bit, and applies the params again. Returns true only when
     * every step succeeds, and false for a null activity or any exception.
     */
    public static boolean setMeizuStatusBarDark(Activity activity, boolean dark) {
        boolean result = false;

        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);

                if (dark) {
                    // Worked example: with bit 0x200 and value 0x10, dark gives 0x210 and light
                    // gives 0x10 again; other bits are never touched.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changes to the LayoutParams object only reach the window once it is passed back
                // through setAttributes.
                activity.getWindow().setAttributes(lp);
                result = true;

            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Reads a vendor extra-flag constant by reflection and calls the window's setExtraFlags(value,
     * mask) with that flag as the mask. Passing the flag or 0 as the value sets or clears only
     * that bit. Returns false when the class, field or method is missing. activity is dereferenced
     * outside the try, so it must not be null.
     */
    public static boolean setMiuiStatusBarDark(Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        // Here dark mode means dark icons, which the platform gets from
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. The current flags are read first so that other
        // visibility bits are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (isDarkMode) {
                activity.getWindow().getDecorView().setSystemUiVisibility(ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(ui & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        } else if (!setMiuiStatusBarDark(activity, isDarkMode)) {
            setMeizuStatusBarDark(activity, isDarkMode);
        }
    }

    /**
     * Lets the activity's content draw under a transparent status bar. The status bar icons keep
     * their mode; setStatusBarDarkMode changes it.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it would override the bar color.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed before setStatusBarColor has any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE keeps
        // the insets steady while the bars change.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置页面沉浸式statusBar
     */
    public static SystemBarUtils applyTranslucentStatusBar(Activity activity, final int color) {
        // Turns on the translucent status flag and then tints the bar area through SystemBarUtils.
        // color is passed to setStatusBarTintResource, so it is a resource id and not a color
        // value. The returned manager lets the caller change the tint later.
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);

        SystemBarUtils tintManager = new SystemBarUtils(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(color);
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();

        View view = activity.findViewById(android.R.id.content);
        if (view != null){
            // Padding the content view by the status height at the top, the navigation width on
            // the right and the navigation height at the bottom keeps views out from under the
            // translucent bars.
            view.setPadding(0, config.getStatusBarHeight(), config.getNavigationBarWidth(), config.getNavigationBarHeight());
        }
        return tintManager;
    }
}
