/*
 * Supplies only resources to AbstractSCtrlView: a five-entry colour array, five drawable ids from
 * the img_sw_ctrl3 set (base, up, down, left, right) and img_sw_ctrl2_get from getClickRes.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;

import com.soltavan.Backome.R;

public class SCtrl2View extends AbstractSCtrlView {
    public SCtrl2View(Context context) {
        super(context);
    }

    public SCtrl2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] getColors() {
        return new int[]{0, -16777216, -15198184, -13619152, -13750738};
    }

    @Override
    protected int[] getImgs() {
        return new int[]{R.drawable.img_sw_ctrl3, R.drawable.img_sw_ctrl3_up, R.drawable.img_sw_ctrl3_down, R.drawable.img_sw_ctrl3_left, R.drawable.img_sw_ctrl3_right};
    }

    @Override
    protected int getClickRes() {
        return R.drawable.img_sw_ctrl2_get;
    }
}
