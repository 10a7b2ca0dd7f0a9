/*
 * Wraps a caller-built content view in a dialog that sits at the bottom of the screen, spans the
 * full width and takes the content's height. It uses the no-animation bottom style and closes on a
 * back press or an outside touch.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;

public class BottomViewDialog extends Dialog {
    public BottomViewDialog(final BaseActivity activity, View contentView) {
        super(activity, R.style.BtmDialogStyleNoAnim);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
