/*
 * Bottom sheet that lets the user start a video call or a voice call with a contact, or cancel.
 * The video and phone options open ChatVideoActivity and ChatAudioActivity, passing the contact
 * and a chatInitationFlag of true. Every click, including cancel, then dismisses the sheet.
 */
package com.soltavan.Backome.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.rtc.ChatAudioActivity;
import com.soltavan.Backome.rtc.ChatVideoActivity;

public class SignalingDialog extends Dialog implements View.OnClickListener {
    /**
     * Used to start the call screens. Intents are started without FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when the context is not an Activity.
     */
    private Context context;
    private Contact contact;

    public SignalingDialog(Context context, Contact contact) {
        super(context, R.style.BtmDialogStyle);
        this.context = context;
        this.contact = contact;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createContentView());
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private View createContentView() {
        @SuppressLint({"InflateParams"}) final View contentView = View.inflate(getContext(), R.layout.dialog_signaling, null);
        contentView.findViewById(R.id.signaling_txt_video).setOnClickListener(this);
        contentView.findViewById(R.id.signaling_txt_phone).setOnClickListener(this);
        contentView.findViewById(R.id.signaling_txt_cancel).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.signaling_txt_video:
                intent = new Intent(this.context, ChatVideoActivity.class);
                // The extra keys "intentContact" and "chatInitationFlag" have to match the names
                // the call activities read.
                intent.putExtra("intentContact", this.contact);
                intent.putExtra("chatInitationFlag", true);
                this.context.startActivity(intent);
                break;
            case R.id.signaling_txt_phone:
                intent = new Intent(this.context, ChatAudioActivity.class);
                intent.putExtra("intentContact", this.contact);
                intent.putExtra("chatInitationFlag", true);
                this.context.startActivity(intent);
                break;
        }
        // Runs for all three options, so starting a call also closes the sheet and cancel needs no
        // case of its own.
        dismiss();
    }
}
