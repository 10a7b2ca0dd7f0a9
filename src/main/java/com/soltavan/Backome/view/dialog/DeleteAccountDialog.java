/*
 * Bottom sheet with a title, a subtitle, a cancel view and a confirm view, configured through
 * chained setters that each return the dialog. The title, the subtitle and both dividers become
 * visible only when their setters are called. Cancel runs onClick, and so does confirm until
 * setConfirmButton replaces its handler. onClick closes the sheet, then forwards the click to
 * clickListener when that field is non-null.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.soltavan.Backome.R;

public class DeleteAccountDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView subtitleView;
    private TextView confirmView;
    private View.OnClickListener clickListener;

    public DeleteAccountDialog(Context context) {
        super(context, R.style.BtmDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View contentView = View.inflate(getContext(), R.layout.dialog_delete_account, null);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        subtitleView = (TextView) contentView.findViewById(R.id.dialog_subtitle);
        confirmView = (TextView) contentView.findViewById(R.id.dialog_confirm);
        contentView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        confirmView.setOnClickListener(this);

        setContentView(contentView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Replaces the dialog's own handler on the confirm view. After this call a confirm tap runs
     * only the given listener, and the sheet stays open unless that listener dismisses it.
     */
    public DeleteAccountDialog setConfirmButton(String title, View.OnClickListener listener) {
        confirmView.setText(title);
        confirmView.setOnClickListener(listener);
        return this;
    }

    public DeleteAccountDialog setTitleRes(@StringRes int resId) {
        titleView.setText(resId);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public DeleteAccountDialog setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public DeleteAccountDialog setSubtitleRes(@StringRes int resId) {
        subtitleView.setText(resId);
        subtitleView.setVisibility(View.VISIBLE);
        return this;
    }

    public DeleteAccountDialog setSubtitleText(String text) {
        subtitleView.setText(text);
        subtitleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The divider is looked up through the dialog, which works only because the constructor has
     * already attached the layout with setContentView.
     */
    public DeleteAccountDialog showSubtitleDivider() {
        findViewById(R.id.dialog_subtitle_divide).setVisibility(View.VISIBLE);
        return this;
    }

    public DeleteAccountDialog showTitleDivider() {
        findViewById(R.id.title_divide).setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The click is forwarded after dismissal, so the listener runs with the sheet already
        // closed.
        dismiss();
        View.OnClickListener listener = clickListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
