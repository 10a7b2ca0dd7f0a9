/*
 * Supplies only resources to AbstractSCtrlView: its own five-entry colour array, five drawable ids
 * from the img_sw_ctrl set (base, up, down, left, right) and img_sw_ctrl_get from getClickRes.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;

import com.soltavan.Backome.R;

public class SCtrlView extends AbstractSCtrlView {

    public SCtrlView(Context context) {
        super(context);
    }

    public SCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] getColors() {
        return new int[]{0, 0xFF000002, 0xFF000003, 0xFF000001, 0xFF000004};
    }

    @Override
    protected int[] getImgs() {
        return new int[]{R.drawable.img_sw_ctrl, R.drawable.img_sw_ctrl_up, R.drawable.img_sw_ctrl_down, R.drawable.img_sw_ctrl_left, R.drawable.img_sw_ctrl_right};
    }

    @Override
    protected int getClickRes() {
        return R.drawable.img_sw_ctrl_get;
    }
}
