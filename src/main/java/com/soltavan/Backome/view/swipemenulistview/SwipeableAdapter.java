package com.soltavan.Backome.view.swipemenulistview;

/**
 * Adapter of a {@link SwipeMenuListView}. The list doesn't read isSwipeEnabled: every row with a
 * menu swipes open (BespokeAdapter returns false, and its rows delete by swipe).
 */
public interface SwipeableAdapter {
    boolean isSwipeEnabled(int position);
}
