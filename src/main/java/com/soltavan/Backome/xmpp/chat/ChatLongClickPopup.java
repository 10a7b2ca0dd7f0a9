/*
 * Shows a transparent, focusable popup with a copy entry centred above a chat row. ChatActivity
 * calls setMessage and then showAbove. A tap on the copy entry dismisses the popup and reports
 * action 3, with the stored message, back through the MessageActionListener.
 */
package com.soltavan.Backome.xmpp.chat;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.soltavan.Backome.R;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.configs.TApplication;

import listener.MessageActionListener;

public class ChatLongClickPopup extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private final MessageActionListener<ChatMessage> listener;
    private ChatMessage message;
    private final int statusBarHeight = CommonUtils.getStatusBarHeight(TApplication.getInstance());
    private int contentWidth;
    private int contentHeight;
    private final int margin;
    private Rect rect = new Rect();

    public ChatLongClickPopup(Context context, MessageActionListener<ChatMessage> listener) {
        this.listener = listener;
        this.context = context;
        margin = CommonUtils.dpToPx(context, 9.0F);
        View view = View.inflate(context, R.layout.ppw_chat_long_click, null);
        setContentView(view);
        getContentView().findViewById(R.id.chat_txt_copy).setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.trans)));
    }

    /**
     * Measures the content with unspecified specs and caches the size. It measures again only
     * while a cached dimension is still zero.
     */
    private void measureContent() {
        if (getContentView() == null) {
            return;
        }
        if (contentWidth == 0 || contentHeight == 0) {
            getContentView().measure(0, 0);
            contentWidth = getContentView().getMeasuredWidth();
            contentHeight = getContentView().getMeasuredHeight();
        }
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    /**
     * Places the popup margin pixels above the row's visible top, centred horizontally, and never
     * higher than the status bar height. Example: a row top of 500 with content height 120 and
     * margin 27 gives y 353. A row left of 0 and width 1080 with content width 300 gives x 390.
     */
    public void showAbove(View v) {
        measureContent();
        v.getGlobalVisibleRect(rect);
        int y = rect.top - contentHeight - margin;
        y = Math.max(statusBarHeight, y);
        int x = rect.left + (rect.width() - contentWidth) / 2;
        this.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The popup still dismisses, but nothing is reported if no message was set.
        if (listener != null && message != null) {
            switch (v.getId()) {
                case R.id.chat_txt_copy:
                    listener.onMessageMenuAction(3, v, message);
                    break;
            }
        }
    }

}
