/*
 * Makes the grid report the full height of all its rows instead of scrolling itself, so it can sit
 * inside a scrolling parent.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AutoSizeGridView extends GridView {
    public AutoSizeGridView(Context context)
    {
        super(context);
    }
    public AutoSizeGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public AutoSizeGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Shifted right by two because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
