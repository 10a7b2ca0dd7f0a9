/*
 * Shows a loading indicator with an optional message that a touch outside does not close. When a
 * callback is given, it reports a timeout after a delay. showWithTimeout schedules dismissRunnable
 * on the handler, and dismiss removes everything still queued there, so the timeout is never
 * reported after the dialog is closed.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;

public class LoadingDialog extends Dialog {

    private TextView messageText;
    private TimeoutCallback callback;
    /**
     * Created with the constructing thread's looper, so the timeout callback runs on that thread.
     */
    private Handler handler = new Handler();
    private Context context;
    /**
     * This only reports the timeout; closing the dialog is left to the callback.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            callback.onTimeout();
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        setContentView(R.layout.dialog_indicator_loading);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        messageText = findViewById(R.id.loading_txt);
    }

    public LoadingDialog setMessage(String msg) {
        // Empty or null text is ignored, and the current text and visibility are kept.
        if (!TextUtils.isEmpty(msg)) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(msg);
        }
        return this;
    }


    public void showWithTimeout(long delay, TimeoutCallback cb) {
        super.show();

        // Clears any timeout left from an earlier call so that only the newest delay counts. For
        // example, calling with 5000 ms and then with 8000 ms gives one callback, 8000 ms after
        // the second call.
        handler.removeCallbacksAndMessages(null);

        this.callback = cb;
        if (cb != null) {
            handler.postDelayed(dismissRunnable, delay);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        handler.removeCallbacksAndMessages(null);
    }

    public interface TimeoutCallback {
        void onTimeout();
    }
}
