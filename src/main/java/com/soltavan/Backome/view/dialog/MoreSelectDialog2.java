/*
 * Bottom sheet fragment offering two text options and a cancel entry. The two labels must be
 * supplied through setTexts before the dialog is created, because buildContentView reads them in
 * onCreateDialog. Both options share one click listener, taken from the host activity in onAttach,
 * which runs before onCreateDialog, so the activity tells the options apart by view id. The labels
 * are plain fields, not arguments, so a fragment recreated by the system starts with them null.
 */
package com.soltavan.Backome.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.soltavan.Backome.R;

public class MoreSelectDialog2 extends DialogFragment {
    private String firstText;
    private String secondText;
    private OnClickListener clickListener;

    private View buildContentView() {
        @SuppressLint("InflateParams") View contentView = View.inflate(getActivity(), R.layout.df_more_select, null);
        TextView firstView = (TextView) contentView.findViewById(R.id.moreSelect_txt_first);
        TextView secondView = (TextView) contentView.findViewById(R.id.moreSelect_txt_second);
        firstView.setText(this.firstText);
        secondView.setText(this.secondText);
        // Without a listening activity the two options do nothing. Even with one, they do not
        // dismiss the sheet, and only cancel does.
        if (this.clickListener != null) {
            firstView.setOnClickListener(this.clickListener);
            secondView.setOnClickListener(this.clickListener);
        }
        contentView.findViewById(R.id.moreSelect_txt_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MoreSelectDialog2.this.dismiss();
            }
        });
        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity handles clicks on both options when it is a click listener
        if (activity != null && (activity instanceof OnClickListener)) {
            this.clickListener = (OnClickListener) activity;
        }
    }

    @SuppressLint("InflateParams") @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-width, bottom-aligned dialog that closes on Back or on a touch outside it.
        Dialog dialog = new Dialog(getActivity(), R.style.BtmDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(buildContentView());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Returns this so the call can be chained before the fragment is shown.
     */
    public MoreSelectDialog2 setTexts(String firstText, String secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
        return this;
    }
}
