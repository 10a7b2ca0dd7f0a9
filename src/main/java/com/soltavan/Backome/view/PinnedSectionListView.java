package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row of the rows on screen pinned at its top. When the next
 * section row scrolls up, it pushes the pinned one out. A tap on the pinned row counts as a click
 * on that row when the adapter says the row is selectable.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapter that marks section rows. isItemPinned tells which rows are sections;
     * isItemSelectable tells whether a pinned section row (given its view type and position)
     * takes clicks.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemPinned(int position);

        boolean isItemSelectable(int viewType, int position);
    }

    private View pinnedView;
    private int pinnedPosition = INVALID_POSITION;
    private int pinnedOffset;
    private boolean touchOnPinned;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /**
     * Finds the section row for the first visible row and lays out a copy of it for drawing at
     * the top, or clears it when there is none or the section row itself is fully shown.
     */
    private void updatePinnedView() {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0 || adapter.getCount() == 0) {
            pinnedView = null;
            pinnedPosition = INVALID_POSITION;
            return;
        }
        int section = INVALID_POSITION;
        for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
            if (adapter.isItemPinned(i)) {
                section = i;
                break;
            }
        }
        if (section == INVALID_POSITION || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = INVALID_POSITION;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            View view = adapter.getView(section, pinnedPosition == INVALID_POSITION ? null : pinnedView, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = section;
        }
        // The next section row on screen pushes the pinned one up.
        pinnedOffset = 0;
        int pinnedHeight = pinnedView.getHeight();
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && adapter.isItemPinned(position)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < pinnedHeight) {
                    pinnedOffset = top - pinnedHeight;
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updatePinnedView();
        if (pinnedView != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private boolean isOnPinnedView(MotionEvent ev) {
        if (pinnedView == null) {
            return false;
        }
        float top = getPaddingTop() + pinnedOffset;
        return ev.getY() >= top && ev.getY() < top + pinnedView.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchOnPinned = isOnPinnedView(ev);
        }
        if (touchOnPinned) {
            // Touches on the pinned copy do not reach the rows drawn beneath it.
            if (action == MotionEvent.ACTION_UP) {
                touchOnPinned = false;
                PinnedSectionListAdapter adapter = pinnedAdapter();
                if (adapter != null && isOnPinnedView(ev)
                        && adapter.isItemSelectable(adapter.getItemViewType(pinnedPosition), pinnedPosition)) {
                    performItemClick(pinnedView, pinnedPosition, adapter.getItemId(pinnedPosition));
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                touchOnPinned = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
