package com.soltavan.Backome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the system bars of an activity whose window draws under translucent bars: a coloured
 * view is laid over the status bar (and over the navigation bar), and SystemBarConfig tells the
 * sizes the content must keep clear of.
 */
public class SystemBarUtils {

    private final SystemBarConfig config;
    private final boolean statusBarAvailable;
    private final boolean navBarAvailable;
    private View statusBarTintView;
    private View navBarTintView;

    public SystemBarUtils(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        WindowManager.LayoutParams winParams = win.getAttributes();
        statusBarAvailable = (winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        boolean translucentNav = (winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        config = new SystemBarConfig(activity, statusBarAvailable, translucentNav);
        navBarAvailable = translucentNav && config.hasNavigationBar();
        if (statusBarAvailable) {
            statusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
            params.gravity = Gravity.TOP;
            if (navBarAvailable && !config.isNavigationAtBottom()) {
                params.rightMargin = config.getNavigationBarWidth();
            }
            statusBarTintView.setLayoutParams(params);
            statusBarTintView.setVisibility(View.GONE);
            decorViewGroup.addView(statusBarTintView);
        }
        if (navBarAvailable) {
            navBarTintView = new View(activity);
            FrameLayout.LayoutParams params;
            if (config.isNavigationAtBottom()) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
                params.gravity = Gravity.BOTTOM;
            } else {
                params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.RIGHT;
            }
            navBarTintView.setLayoutParams(params);
            navBarTintView.setVisibility(View.GONE);
            decorViewGroup.addView(navBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarAvailable) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navBarAvailable) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param res a colour or drawable resource for the status bar tint
     */
    public void setStatusBarTintResource(int res) {
        if (statusBarAvailable) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    /**
     * @param res a colour or drawable resource for the navigation bar tint
     */
    public void setNavigationBarTintResource(int res) {
        if (navBarAvailable) {
            navBarTintView.setBackgroundResource(res);
        }
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    /**
     * Sizes of the system bars of the activity's window, in pixels.
     */
    public static class SystemBarConfig {

        private final boolean translucentStatusBar;
        private final boolean translucentNavBar;
        private final int statusBarHeight;
        private final boolean hasNavigationBar;
        private final int navigationBarHeight;
        private final int navigationBarWidth;
        private final boolean inPortrait;
        private final float smallestWidthDp;

        private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
            Resources res = activity.getResources();
            inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            DisplayMetrics metrics = res.getDisplayMetrics();
            smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
            statusBarHeight = getInternalDimensionSize(res, "status_bar_height");
            hasNavigationBar = hasNavBar(activity);
            navigationBarHeight = hasNavigationBar
                    ? getInternalDimensionSize(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
            navigationBarWidth = hasNavigationBar ? getInternalDimensionSize(res, "navigation_bar_width") : 0;
            this.translucentStatusBar = translucentStatusBar;
            this.translucentNavBar = translucentNavBar;
        }

        private static boolean hasNavBar(Context context) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            return resourceId != 0 && res.getBoolean(resourceId);
        }

        private static int getInternalDimensionSize(Resources res, String key) {
            int resourceId = res.getIdentifier(key, "dimen", "android");
            return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
        }

        /**
         * The navigation bar is at the bottom on tablets and in portrait, at the right otherwise.
         */
        public boolean isNavigationAtBottom() {
            return smallestWidthDp >= 600 || inPortrait;
        }

        public boolean hasNavigationBar() {
            return hasNavigationBar;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public int getNavigationBarHeight() {
            return navigationBarHeight;
        }

        public int getNavigationBarWidth() {
            return navigationBarWidth;
        }

        /**
         * The height the content must keep clear of at the bottom: the navigation bar, when it is
         * translucent and at the bottom.
         */
        public int getPixelInsetBottom() {
            return translucentNavBar && isNavigationAtBottom() ? navigationBarHeight : 0;
        }

        /**
         * The width the content must keep clear of at the right: the navigation bar, when it is
         * translucent and at the right.
         */
        public int getPixelInsetRight() {
            return translucentNavBar && !isNavigationAtBottom() ? navigationBarWidth : 0;
        }
    }
}
