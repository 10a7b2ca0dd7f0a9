/*
 * Shows a bottom sheet built from the dialog_comm_del layout, with a caller-given message and a
 * delete row whose action the caller supplies. The third row only closes the sheet.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavan.Backome.R;

public class CommDeleteDialog extends Dialog {
    public CommDeleteDialog(Context context, String content, View.OnClickListener deleteListener) {
        super(context, R.style.BtmDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createContentView(content, deleteListener));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private View createContentView(String content, View.OnClickListener deleteListener) {
        View contentView = View.inflate(getContext(), R.layout.dialog_comm_del, null);
        TextView contentText = (TextView) contentView.findViewById(R.id.commDel_txt_select1);
        contentText.setText(content);
        // With a null listener the delete row gets no click handler, so tapping it does nothing.
        // Nothing in this class closes the sheet after a delete tap, so the caller's listener has
        // to dismiss it if it should close.
        if (deleteListener != null) {
            contentView.findViewById(R.id.commDel_txt_select2).setOnClickListener(deleteListener);
        }
        contentView.findViewById(R.id.commDel_txt_select3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }
}
