package com.soltavan.Backome.view.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * Base adapter for a {@link SwipeMenuListView}: every row with a menu may be swiped.
 */
public abstract class BaseSwipeListAdapter extends BaseAdapter implements SwipeableAdapter {

    @Override
    public boolean isSwipeEnabled(int position) {
        return true;
    }
}
