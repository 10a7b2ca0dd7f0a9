package com.soltavan.Backome.view.swipemenulistview;

/**
 * Adapter of a {@link SwipeMenuListView} that decides row by row whether the row may be swiped
 * open; a row that may not keeps its menu hidden.
 */
public interface SwipeableAdapter {
    boolean isSwipeEnabled(int position);
}
