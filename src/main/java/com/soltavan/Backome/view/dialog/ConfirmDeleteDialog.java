/*
 * Bottom-aligned, full-width sheet that asks the user to confirm deleting the entry called name,
 * with a delete option, a cancel option and an optional hint line. When isRobot is true, the hint
 * and its divider are hidden and robot-specific wording is used. The caller's listener runs on the
 * delete option, while the cancel option only closes the sheet.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;

public class ConfirmDeleteDialog extends Dialog {
    public ConfirmDeleteDialog(Context context, String name, boolean isRobot, View.OnClickListener listener) {
        super(context, R.style.BtmDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createContentView(name, isRobot, listener));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the screen width and is
        // as tall as its content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private View createContentView(String name, boolean isRobot, View.OnClickListener listener) {
        View contentView = View.inflate(getContext(), R.layout.dialog_comm_del, null);
        View lineView = contentView.findViewById(R.id.commDel_view_line);
        TextView mHintText = (TextView) contentView.findViewById(R.id.commDel_txt_select1);
        TextView mDelText = (TextView) contentView.findViewById(R.id.commDel_txt_select2);
        if (isRobot) {
            lineView.setVisibility(View.GONE);
            mHintText.setVisibility(View.GONE);
            // The hint is still filled with the robot wording even though it is hidden, so making
            // it visible later shows the matching text.
            mHintText.setText(getContext().getString(R.string.infoDetail_delRobot_hint, new Object[]{name}));
            mDelText.setText(getContext().getString(R.string.infoDetail_delRobot));
        } else {
            // name is passed twice because the non-robot hint string takes two format arguments.
            mHintText.setText(getContext().getString(R.string.infoDetail_del_hint, new Object[]{name, name}));
            mDelText.setText(getContext().getString(R.string.infoDetail_del));
        }
        if (listener != null) {
            // The delete option does not dismiss the dialog itself, so the caller's listener has
            // to do that. With a null listener the option does nothing.
            contentView.findViewById(R.id.commDel_txt_select2).setOnClickListener(listener);
        }
        contentView.findViewById(R.id.commDel_txt_select3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ConfirmDeleteDialog.this.dismiss();
            }
        });
        return contentView;
    }
}
