/*
 * Linear layout that sets its own width to 340dp in landscape and 300dp in portrait. It does this
 * once when attached to a window and again on each configuration change, so rotation resizes it
 * without inflating it again.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltavan.Backome.utils.CommonUtils;

public class ShareLayout extends LinearLayout {

    public ShareLayout(Context context) {
        super(context);
    }

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean flag = getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
        // Relies on the layout params that the parent has assigned by the time the view is
        // attached to a window.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = CommonUtils.dpToPx(getContext(), flag?340:300);
        setLayoutParams(lp);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean flag = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = CommonUtils.dpToPx(getContext(), flag?340:300);
        setLayoutParams(lp);
    }
}
