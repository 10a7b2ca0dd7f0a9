/*
 * Supplies a SwipeMenuListView as the scrolling child of the pull-to-refresh layout and decides
 * when a downward pull may begin, namely when the list cannot scroll further up.
 */
package com.soltavan.Backome.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soltavan.Backome.view.swipemenulistview.SwipeMenuListView;

/**
 * Pull-to-refresh wrapper around a {@link SwipeMenuListView}.
 */
public class PullToRefreshSwipeMenuListView extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context);
        // A generated id lets the framework save and restore the list's state, which it does only
        // for views that have an id.
        listView.setId(View.generateViewId());
        return listView;
    }

    /**
     * Ready when the list is empty or its first row is fully shown at the top.
     */
    @Override
    protected boolean isReadyForPull() {
        SwipeMenuListView listView = getRefreshableView();
        // With no items or no rows laid out there is nothing to scroll, so a pull is allowed.
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        // A first row whose top is above the top padding is partly scrolled off, so in that case
        // the pull scrolls the list instead.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
