/*
 * Centered dialog with a title, a message, a numeric progress bar and up to two text buttons,
 * configured through setters that return this so calls can be chained before show(). All child
 * views are looked up once in the constructor, so every setter works before or after the dialog is
 * shown. The plain button setters install the caller's listener as is. The Dismiss variants close
 * the dialog first and then call an optional listener. The Single variants hide the left button
 * and the divider so that only the right button is left.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.soltavan.Backome.R;

public class CustomProgressDialog extends Dialog {
    private TextView leftButton;
    private TextView rightButton;
    private TextView messageText;
    private NumberProgressBar progressBar;
    private View dividerLine;
    private TextView titleText;

    public CustomProgressDialog(Context context) {
        super(context, R.style.dialog_style);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_progress);
        // Wraps the window to its content and centers it instead of using the full-width bottom
        // placement of the sheet dialogs.
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        titleText = (TextView) findViewById(R.id.custom_txt_title);
        messageText = (TextView) findViewById(R.id.custom_txt_msg);
        leftButton = (TextView) findViewById(R.id.custom_txt_btn_left);
        rightButton = (TextView) findViewById(R.id.custom_txt_btn_right);
        dividerLine = findViewById(R.id.custom_view_line);
        progressBar = (NumberProgressBar) findViewById(R.id.custom_progress);

    }

    public CustomProgressDialog setLeftButton(String text, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
        return this;
    }

    /**
     * dismiss() runs before the caller's listener, and a null listener is allowed, so the button
     * still closes the dialog.
     */
    public CustomProgressDialog setLeftDismissButton(String text, final View.OnClickListener clickListener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Also forces the message view to VISIBLE, so a message shows even if the view was hidden
     * before.
     */
    public CustomProgressDialog setMessage(int resid) {
        messageText.setText(resid);
        messageText.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomProgressDialog setMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The maximum is set before the progress, so current is measured against the new total. For
     * example, total 200 and current 50 fills a quarter of the bar.
     */
    public CustomProgressDialog setProgress(int total, int current) {
        progressBar.setMax(total);
        progressBar.setProgress(current);
        return this;
    }

    public CustomProgressDialog setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        return this;
    }

    public CustomProgressDialog setRightDismissButton(String text, final View.OnClickListener clickListener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Keeps the right button's current text and only makes it close the dialog.
     */
    public CustomProgressDialog setCloseButton() {
        leftButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    public CustomProgressDialog setSingleButton(View.OnClickListener listener) {
        leftButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        rightButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the right button's text, then hides the left button and divider through
     * setSingleButton.
     */
    public CustomProgressDialog setSingleButtonWithText(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        return setSingleButton(listener);
    }

    public CustomProgressDialog setSingleDismissButton(final View.OnClickListener clickListener) {
        leftButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return this;
    }

    public CustomProgressDialog setSingleDismissButtonWithText(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        return setSingleDismissButton(listener);
    }

    /**
     * This is an overload, not an override of Dialog.setTitle(CharSequence), because it takes a
     * String. String arguments resolve here and write into the layout's title view instead of the
     * window title.
     */
    public CustomProgressDialog setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    /**
     * Shows the message view in the same way as setMessage.
     */
    public CustomProgressDialog setTitleAndMessage(String title, String message) {
        titleText.setText(title);
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void show() {
        // Only delegates, so showing does not change any of the configured views.
        super.show();
    }
}
