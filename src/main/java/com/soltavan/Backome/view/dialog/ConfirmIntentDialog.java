/*
 * Bottom confirmation sheet that either leaves the current screen for a prepared Intent or
 * declines it. Cancel records the given key through PreferenceUtil.setUnShow and then closes the
 * sheet. Confirm closes the sheet, starts the Intent from the hosting BaseActivity and then
 * finishes that activity without an animation. Both buttons share one click handler that switches
 * on the view id.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.utils.PreferenceUtil;

public class ConfirmIntentDialog extends Dialog implements View.OnClickListener {
    private BaseActivity activity;
    private Intent intent;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private String key;

    /**
     * The activity, intent and key are kept for onClick: key is read only on cancel, and intent
     * only on confirm.
     */
    public ConfirmIntentDialog(BaseActivity activity, Intent intent, String key) {
        super(activity, R.style.BtmDialogStyleNoAnim);
        this.activity = activity;
        this.intent = intent;
        this.key = key;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createContentView());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.bottom_dialog, null);
        messageView = (TextView) contentView.findViewById(R.id.bottom_dialog_message);
        cancelView = (TextView) contentView.findViewById(R.id.bottom_dialog_cancel);
        confirmView = (TextView) contentView.findViewById(R.id.bottom_dialog_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_dialog_cancel:
                PreferenceUtil.getInstance().setUnShow(key);
                dismiss();
                break;
            case R.id.bottom_dialog_confirm:
                // The dialog is dismissed before the activity finishes so that it does not outlive
                // the window it is attached to.
                dismiss();
                activity.startActivity(intent);
                activity.finishNoAnim();
                break;
            default:
                break;
        }
    }
}
