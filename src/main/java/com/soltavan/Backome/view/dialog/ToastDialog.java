/*
 * Shows a small centered dialog with a message and an optional icon, with the window background
 * set to R.color.trans. The icon stays hidden until setIcon is called, and the setters return this
 * so calls can be chained. Nothing here dismisses the dialog by itself, so callers must close it.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.soltavan.Backome.R;

public class ToastDialog extends Dialog {

    private TextView messageText;
    private ImageView iconView;

    public ToastDialog(Context context) {
        super(context,R.style.customer_dialog_style);
        initViews();
    }

    private void initViews() {
        // Window sizing is set after setContentView, and the dialog wraps its content rather than
        // filling the width.
        setContentView(R.layout.view_toast);
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.trans);

        messageText = findViewById(R.id.message);
        iconView = findViewById(R.id.icon);

        iconView.setVisibility(View.GONE);
    }

    public ToastDialog setIcon(@DrawableRes int iconResId) {
        iconView.setImageResource(iconResId);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    public ToastDialog setMessage(String msg) {
        messageText.setText(msg);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
