/*
 * Keeps at most one loading dialog at a time in static fields, showing a spinner with optional
 * text, cancel rules and a timeout. Every show method ends in showLoadingDialog, which first
 * dismisses any current dialog, builds a new one, and posts a delayed message. If that message
 * fires, it dismisses the dialog and either calls the timeout callback or shows a toast. A dismiss
 * listener must be set after showing, because showing clears it. Dismissing through
 * dismissLoadingDialog copies the listener into that dialog's own holder, so its onDismiss can
 * still reach it after loadingDialog has been replaced or cleared.
 */
package com.soltavan.Backome.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.view.IndicatorView;
import com.soltavan.Backome.view.LoadingView;

/**
 * 加载对话框工具类
 */
public class LoadingDialogHelper {

    /**
     * The dialog now owned by this helper; set to null by dismissLoadingDialog but not when the
     * user cancels.
     */
    public static Dialog loadingDialog = null;
    /**
     * Listener for the current dialog; reset to null each time a new dialog is shown.
     */
    public static OnDismissListener dismissListener = null;
    /**
     * Holds the listener of the current dialog, taken when that dialog is dismissed by code.
     */
    private static OnDismissListener[] dismissListenerHolder = null;

    /**
     * Called on timeout instead of the default toast.
     */
    public interface TimeoutCallback {
        void onTimeout();
    }

    /**
     * Identifies the timeout message so onDismiss can remove it from the handler.
     */
    private static final int MSG_TIMEOUT = 102;
    // 默认超时时间80s
    private static long timeoutMillis = 80 * 1000;

    /**
     * 加载对话框样式
     */
    enum LoadingStyle {
        /**
         * Shows the LoadingView and keeps the layout's background.
         */
        LOADING_VIEW,       // 显示 LoadingView
        /**
         * Shows the IndicatorView over a transparent background.
         */
        INDICATOR_VIEW      // 显示 IndicatorView
    }

    /**********************************  Public API ************************************/
    /**
     * 关闭加载对话框
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Passes the current listener to the outgoing dialog before loadingDialog is cleared,
            // since its onDismiss may run only afterwards.
            if (dismissListenerHolder != null) {
                dismissListenerHolder[0] = dismissListener;
            }
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception ignore) {

            }
            // Cleared even if dismiss threw, so a later show starts from a clean state.
            loadingDialog = null;
        }
    }

    /**
     * 加载对话框是否正在显示
     */
    public static boolean isLoadingShowing() {
        if (loadingDialog == null) {
            return false;
        }
        // False after a user cancel, even though loadingDialog still refers to that dialog.
        return loadingDialog.isShowing();
    }

    /**
     * 设置关闭回调
     */
    public static void setDismissListener(OnDismissListener listener) {
        // Applies to the dialog already showing; a later show call resets it to null.
        dismissListener = listener;
    }
    /****************************************************************************************/

    /**
     * 在context界面上显示默认提示语的加载对话框
     * @param context
     */
    public static void showLoading(final Context context) {
        String s = context.getResources().getString(R.string.process_hand);
        // Back key cancels, while touching outside does not.
        showLoadingTextCancelable(context, s, true, false);
    }

    /**
     * 显示加载对话框，并设置是否可以取消
     *
     * @param context
     * @param strRid     等待时显示的提示语
     * @param cancelable 点击后退键是否取消等待
     */
    public static void showLoadingById(final Context context, final int strRid, final boolean cancelable) {
        // Allows both back-key and outside-touch cancel, with the default toast on timeout.
        showLoadingByIdWithCallback(context, strRid, cancelable, null, true);
    }

    /**
     * 显示加载对话框，并设置是否可以取消
     *
     * @param context
     * @param strRid     等待时显示的提示语
     * @param cancelable 点击后退键是否取消等待
     * @param callback   超时回调
     */
    public static void showLoadingByIdWithCallback(final Context context, final int strRid, final boolean cancelable, TimeoutCallback callback, boolean cancel) {
        // Resolves the resource id to text, then follows the text path with the default timeout.
        String s = context.getString(strRid);
        showLoadingTextWithCallback(context, s, cancelable, callback, cancel);
    }

    /**
     * 显示加载对话框，并设置是否可以取消
     * @param context
     * @param strRid
     * @param cancelable
     */
    public static void showLoadingByIdCancelable(final Context context, final int strRid, final boolean cancelable, boolean cancel) {
        showLoadingByIdWithCallback(context, strRid, cancelable, null, cancel);
    }

    /**
     * 显示加载对话框
     *
     * @param context
     * @param text       等待时显示的提示语
     * @param cancelable 点击后退键是否取消等待
     */
    public static void showLoadingText(final Context context, final String text, final boolean cancelable) {
        // Outside touch cancels as well, and no callback is given.
        showLoadingTextWithCallback(context, text, cancelable, null, true);
    }

    /**
     * 显示加载对话框
     *
     * @param context
     * @param text       等待时显示的提示语
     * @param cancelable 点击后退键是否取消等待
     * @param callback   超时回调
     */
    public static void showLoadingTextWithCallback(final Context context, final String text, final boolean cancelable, TimeoutCallback callback, boolean cancel) {
        // Always uses the LoadingView style and the class default timeout.
        showLoadingDialog(context, text, cancelable, cancel, callback, timeoutMillis, LoadingStyle.LOADING_VIEW);
    }

    /**
     * 显示加载对话框
     * @param context
     * @param text
     * @param cancelable
     */
    public static void showLoadingTextCancelable(final Context context, final String text, final boolean cancelable, boolean cancel) {
        // Like showLoadingText, but with outside-touch cancel chosen by the caller.
        showLoadingTextWithCallback(context, text, cancelable, null, cancel);
    }

    /**
     * 显示加载对话框
     * @param context    Context
     * @param text       提示文字
     * @param cancelable 设置是否可以通过返回取消
     * @param cancel     设置是否可以通过窗口外点击取消
     * @param callback   超时回调
     * @param timeout    超时时间
     * @param style      加载对话框样式
     */
    public static void showLoadingDialog(final Context context, final String text, final boolean cancelable, boolean cancel, TimeoutCallback callback, long timeout, LoadingStyle style) {
        // Dismissing first keeps only one dialog, and it also stores the previous listener in the
        // previous dialog's holder.
        dismissLoadingDialog();
        loadingDialog = new Dialog(context, R.style.dialog_style);
        // A fresh single-slot holder per dialog, captured by this dialog's onDismiss and published
        // so dismissLoadingDialog can fill it.
        final OnDismissListener[] holder = new OnDismissListener[1];
        dismissListenerHolder = holder;
        dismissListener = null;
        View view = View.inflate(context, R.layout.dialog_loading, null);
        LinearLayout backView = view.findViewById(R.id.view_background);
        LoadingView loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        IndicatorView indicatorView = (IndicatorView) view.findViewById(R.id.indicator_view);
        // Any style other than INDICATOR_VIEW, including null, falls back to the LoadingView
        // layout.
        if (style == LoadingStyle.INDICATOR_VIEW) {
            loadingView.setVisibility(View.GONE);
            indicatorView.setVisibility(View.VISIBLE);
            backView.setBackgroundColor(context.getResources().getColor(R.color.trans));
        } else {
            loadingView.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) view.findViewById(R.id.loading_txt);
        // The label's visibility changes only for non-empty text; with null or empty text it keeps
        // its layout default.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            if (!text.isEmpty() || !text.equals("")) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        loadingDialog.setContentView(view);
        Window window = loadingDialog.getWindow();
        if (window != null) {
            // Full width and content height, centered, so the dialog style alone does not fix its
            // size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        // cancelable governs the back key; cancel governs touches outside the window.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancel);
        try {
            loadingDialog.show();
            // The Handler binds to the calling thread's Looper, so the timeout and its callback
            // run on that thread.
            final Handler handler = new Handler (new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Dismissing through the helper fills this dialog's holder so its listener
                    // still runs.
                    LoadingDialogHelper.dismissLoadingDialog();
                    if (callback != null) {
                        // 超时回调
                        callback.onTimeout();
                    } else {
                        // 显示超时提示语
                        ToastUtils.showResToast(context, R.string.toast_time_out);
                    }
                    return true;
                }
            });
            // A zero or negative timeout delivers the message as soon as the Looper handles it.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeout);
            // The listener and timeout are set only if show succeeded; on an exception there is no
            // timeout and no dismiss listener.
            loadingDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // While this dialog is still the current one, the live listener is used; once
                    // replaced or cleared, the listener stored at dismiss time is used.
                    OnDismissListener listener = dialog == loadingDialog ? dismissListener : holder[0];
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                    // Cancels any pending timeout, so a dialog closed early never triggers the
                    // callback or toast.
                    handler.removeMessages(MSG_TIMEOUT);
                }
            });
        } catch (Exception ignore) {

        }
    }

    /**
     * 显示IndicatorView样式的加载对话框
     * @param context
     */
    public static void showIndicatorLoading(Context context) {
        showIndicatorLoadingWithTimeout(context, timeoutMillis, null);
    }

    /**
     * 显示IndicatorView样式的加载对话框，带超时时间
     *
     * @param context
     * @param timeout  超时时间
     * @param callback 超时回调
     */
    public static void showIndicatorLoadingWithTimeout(Context context, long timeout, TimeoutCallback callback) {
        // No text, back key cancels, outside touch does not, with the indicator style.
        showLoadingDialog(context, null, true, false, callback, timeout, LoadingStyle.INDICATOR_VIEW);
    }
}
