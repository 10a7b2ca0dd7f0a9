/*
 * Shows a cancelable, full-width sheet pinned to the bottom of the window with one action row and
 * one dismiss row. The constructor inflates the layout, hides its first row, gives the second row
 * the caller's text and listener, and makes the third row close the dialog.
 */
package com.soltavan.Backome.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;

/**
 * 删除诶对话框2
 */

public class CommDeleteDialog2 extends Dialog {

    /**
     * @param text     中间按钮文字
     */
    public CommDeleteDialog2(Context context, String text, View.OnClickListener listener) {
        super(context, R.style.BtmDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createContentView(text, listener));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private View createContentView(String txt, View.OnClickListener listener) {
        @SuppressLint("InflateParams")
        View view = View.inflate(getContext(), R.layout.dialog_comm_del, null);

        TextView select1 = view.findViewById(R.id.commDel_txt_select1);
        select1.setVisibility(View.GONE);
        TextView select2 = view.findViewById(R.id.commDel_txt_select2);
        select2.setText(txt);
        if (listener != null) {
            // The caller's listener does not close the dialog, so it must call dismiss itself.
            // With a null listener the row shows its text but does nothing when tapped.
            select2.setOnClickListener(listener);
        }
        view.findViewById(R.id.commDel_txt_select3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
