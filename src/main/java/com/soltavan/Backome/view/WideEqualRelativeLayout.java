/*
 * A RelativeLayout that is measured with its width spec in both directions.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WideEqualRelativeLayout extends RelativeLayout {
	
    public WideEqualRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WideEqualRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WideEqualRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Children are measured against that same spec for height, so an exact width of 300px also
     * gives them an exact height limit of 300px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the width spec, keeping the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
