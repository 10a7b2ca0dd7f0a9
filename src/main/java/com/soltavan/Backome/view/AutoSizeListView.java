/*
 * Makes the list report the full height of all its items instead of scrolling itself, for use
 * inside a scrolling parent.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoSizeListView extends ListView {
	public AutoSizeListView(Context context)
	{
		super(context);
	}
	public AutoSizeListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public AutoSizeListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The largest size a MeasureSpec can hold, since its top two bits carry the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
