/*
 * Centered dialog that counts down from 15 seconds and clicks its left button automatically when
 * the count runs out. show() posts the first tick message. Each tick lowers the count, redraws the
 * message and posts the next tick one second later, until the count reaches zero. Both button
 * setters wrap the caller's listener so that any click, including the automatic one, first removes
 * pending ticks and stops the countdown.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavan.Backome.R;

public class TimerDialog extends Dialog {
    private TextView messageText;
    private View leftButton;
    private View rightButton;
    private Context context;
    /**
     * Message code that marks countdown ticks, so removeMessages cancels only those.
     */
    private final int tickWhat = 3;
    private Handler handler;
    private int remainingSeconds = 15;
    // Counts down once per second and clicks the left button when the time is up
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The first tick runs at once and lowers the count from 15 to 14. Later ticks run
            // every second until the tick at about 14 seconds reaches 0, and the tick at about 15
            // seconds performs the click.
            if (msg.what == tickWhat) {
                if (remainingSeconds > 0) {
                    remainingSeconds -= 1;
                    messageText.setText(Html.fromHtml(context.getString(R.string.dialog_wifi_wait, remainingSeconds)));
                    handler.sendEmptyMessageDelayed(tickWhat, 1000);
                } else {
                    // Runs the wrapped left listener, which removes the pending ticks. No further
                    // tick is posted from here.
                    leftButton.performClick();
                }
            }
            return true;
        }
    };

    public TimerDialog(Context context) {
        super(context, R.style.dialog_style);
        // A Handler built without a Looper uses the current thread's Looper, so the dialog has to
        // be created on a thread that has one, such as the main thread.
        handler = new Handler(callback);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_timer);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        messageText = (TextView) findViewById(R.id.timer_txt_msg);
        leftButton = findViewById(R.id.timer_txt_btn_left);
        rightButton = findViewById(R.id.timer_txt_btn_right);
        // Html.fromHtml renders markup in the formatted string. The first text shows the full 15
        // seconds before any tick runs.
        messageText.setText(Html.fromHtml(context.getString(R.string.dialog_wifi_wait, remainingSeconds)));
    }

    /**
     * Set a listener before show(), because a click with no wrapper installed does not stop the
     * countdown.
     */
    public void setRightClickListener(final View.OnClickListener listener) {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(tickWhat);
                listener.onClick(v);
            }
        });
    }

    public void setLeftClickListener(final View.OnClickListener listener) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(tickWhat);
                listener.onClick(v);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // remainingSeconds is not reset here, so showing the same dialog again continues from
        // where the count stopped.
        handler.sendEmptyMessage(tickWhat);
    }
}
