package com.soltavan.Backome.view.swipemenulistview;

/**
 * Fills the menu that a {@link SwipeMenuListView} shows behind each row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
