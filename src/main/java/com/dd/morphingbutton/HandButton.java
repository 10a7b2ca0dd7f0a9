package com.dd.morphingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Two-step delete button for list rows. It first shows only an icon; a tap opens it to show its
 * text and reports onShow, and a tap on the open button reports onDel. A touch elsewhere closes
 * it again through {@link #checkClick()}.
 */
public class HandButton extends AppCompatButton {

    private int iconRes;
    private String text;
    private OnStateListener stateListener;
    private boolean shown = false;

    public HandButton(Context context) {
        this(context, null);
    }

    public HandButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public HandButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown) {
                    if (stateListener != null) {
                        stateListener.onDel();
                    }
                } else {
                    setShown(true);
                    if (stateListener != null) {
                        stateListener.onShow();
                    }
                }
            }
        });
    }

    /**
     * Sets the icon shown while closed, the text shown while open and the listener, and closes
     * the button; rows rebind it this way each time they are shown.
     */
    public void initHand(int iconRes, String text, OnStateListener listener) {
        this.iconRes = iconRes;
        this.text = text;
        this.stateListener = listener;
        setShown(false);
    }

    /**
     * Closes the button if it is open. Returns true when it was open, so the caller can consume
     * the touch that closed it.
     */
    public boolean checkClick() {
        if (shown) {
            setShown(false);
            return true;
        }
        return false;
    }

    private void setShown(boolean shown) {
        this.shown = shown;
        if (shown) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setText(text);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            setText("");
        }
    }

    public interface OnStateListener {
        void onShow();

        void onDel();
    }
}
