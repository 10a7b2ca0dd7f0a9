/*
 * setAdapter wraps the given adapter in a MenuAdapter, which wraps each row view in a MenuRow that
 * layers the content over a button strip built from a SwipeMenu filled by the creator.
 * dispatchTouchEvent records the down point and the row under it, and closes any other open row.
 * checkSwipeStart then settles each gesture once as either a swipe or a scroll, and a swipe slides
 * the row's content left by the finger's travel. On release the row animates fully open or shut,
 * and openRow tracks the one open row. The creator is used only when a new MenuRow is made, so it
 * must be set before rows are built.
 */
package com.soltavan.Backome.view.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows slide to the left under a horizontal swipe and reveal a menu made by the
 * {@link SwipeMenuCreator}. At most one row is open; touching another row closes it. Positions
 * given to the listeners are list positions, so header views count.
 */
public class SwipeMenuListView extends ListView {

    /**
     * A gesture starts as NONE and is settled once into SWIPE or SCROLL; every touch down resets
     * it.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_SWIPE = 1;
    private static final int TOUCH_STATE_SCROLL = 2;

    /**
     * Called only when MenuAdapter creates a new row; recycled rows keep the menu they were built
     * with.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnListItemClickListener listItemClickListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_STATE_NONE;
    /** The row under the current gesture, when it may be swiped. */
    private MenuRow touchRow;
    /** Offset of touchRow when the gesture began, so an open row can be dragged closed. */
    private int touchStartOffset;
    /**
     * The single open row; it is cleared when closed, when its view is recycled and when a new
     * adapter is set.
     */
    private MenuRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Every item tap passes through this internal listener, which either closes an open row or
        // forwards the tap to the list item listener.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap while a row is open only closes it.
                if (openRow != null) {
                    closeOpenRow();
                    return;
                }
                // The listener's boolean result is ignored; with one header view, list position 3
                // is reported as 2.
                if (listItemClickListener != null) {
                    // Listeners count rows of the adapter, as the menu rows do: headers left out.
                    listItemClickListener.onListItemClick(position - getHeaderViewsCount());
                }
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        // Old rows belong to the previous adapter, so the open row is forgotten; a null adapter
        // clears the list.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void closeOpenRow() {
        if (openRow != null) {
            // The field is cleared straight away rather than when the animation ends, so another
            // row can be tracked as open at once.
            openRow.smoothMoveTo(0);
            openRow = null;
        }
    }

    /**
     * The row view at a list position when it has a menu, else null.
     */
    private MenuRow swipeableRowAt(int position) {
        // pointToPosition gives INVALID_POSITION when the touch is not on a row.
        if (position == INVALID_POSITION) {
            return null;
        }
        // Children are indexed from the first visible position; header views are not MenuRows, so
        // they give null.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (!(child instanceof MenuRow)) {
            return null;
        }
        MenuRow row = (MenuRow) child;
        // A row whose creator added no items cannot be swiped.
        if (!row.hasMenu()) {
            return null;
        }
        return row;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before super dispatches the event, so the intercept and touch handlers see this
        // gesture's values.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchState = TOUCH_STATE_NONE;
            touchRow = swipeableRowAt(pointToPosition((int) ev.getX(), (int) ev.getY()));
            // Touching another row, a header or empty space closes the open row; touching the open
            // row itself keeps it, so it can be dragged shut.
            if (openRow != null && openRow != touchRow) {
                closeOpenRow();
            }
            touchStartOffset = touchRow == null ? 0 : touchRow.getOffset();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Starts a swipe when the finger has moved sideways past the touch slop, more than it moved
     * up or down. Returns true when the gesture became a swipe.
     */
    private boolean checkSwipeStart(MotionEvent ev) {
        // Once settled, later moves only report whether the gesture is a swipe.
        if (touchState != TOUCH_STATE_NONE) {
            return touchState == TOUCH_STATE_SWIPE;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // With a slop of 8, dx 12 and dy 5 start a swipe; dx 12 and dy 15 become a scroll; dx 5
        // and dy 5 stay undecided until the next move.
        if (touchRow != null && dx > touchSlop && dx > dy) {
            touchState = TOUCH_STATE_SWIPE;
            return true;
        }
        if (dy > touchSlop) {
            touchState = TOUCH_STATE_SCROLL;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture away from a child that took the down, so
        // the moves reach onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Tells the first swipe move apart from later ones, so the list's own touch is
                // cancelled only once.
                boolean wasSwiping = touchState == TOUCH_STATE_SWIPE;
                if (checkSwipeStart(ev)) {
                    if (!wasSwiping) {
                        // The list drops the press it started on touch down.
                        cancelListTouch(ev);
                    }
                    // The offset is the start offset plus leftward travel: from 0 with downX 300
                    // and x 220 it is 80; an open row at 200 dragged 50 to the right gets 150.
                    // moveTo clamps the result.
                    touchRow.moveTo((int) (touchStartOffset + downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SWIPE) {
                    // Past half the menu width the row opens fully, otherwise it closes.
                    if (touchRow.getOffset() > touchRow.getMenuWidth() / 2) {
                        // With a 180px menu, an offset of 91 opens the row and 90 closes it,
                        // because the test is strictly greater than 90.
                        touchRow.smoothMoveTo(touchRow.getMenuWidth());
                        // Any other open row was already closed on touch down, so this keeps only
                        // one row open.
                        openRow = touchRow;
                    } else {
                        touchRow.smoothMoveTo(0);
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    touchState = TOUCH_STATE_NONE;
                    // The list gets a cancel so no press or click is left from this gesture.
                    cancelListTouch(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        // Gestures that are not swipes get normal ListView scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    private void cancelListTouch(MotionEvent ev) {
        // A copy is changed to a cancel so the caller's event stays as it was; the copy is
        // recycled once used.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Calls the ListView handling directly, skipping this class's swipe logic.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void onMenuClick(MenuRow row, int index) {
        // The position stored by MenuAdapter.getView when this row was last bound.
        int position = row.position;
        // A listener that returns true keeps the menu open; otherwise it closes.
        boolean keepOpen = menuItemClickListener != null && menuItemClickListener.onMenuItemClick(position, row.menu, index);
        if (!keepOpen) {
            row.smoothMoveTo(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnListItemClickListener {
        boolean onListItemClick(int position);
    }

    /**
     * A row: the adapter's view on top of the menu buttons, which sit at the right edge.
     */
    private static class MenuRow extends FrameLayout {
        /**
         * Built once when the row is created and kept when the row is recycled for other
         * positions.
         */
        private final SwipeMenu menu;
        private final LinearLayout menuView;
        private View contentView;
        private int position;
        /**
         * Current leftward slide in pixels, from 0 when closed to the menu width when fully open.
         */
        private int offset;
        /**
         * Kept so that a new slide or closeNow cancels the running one; otherwise two animators
         * would set the offset in turn.
         */
        private ValueAnimator animator;

        MenuRow(final SwipeMenuListView list, View content, SwipeMenu menu) {
            super(list.getContext());
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                // Copied to a final local so each click handler reports its own button index.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list.onMenuClick(MenuRow.this, index);
                    }
                });
                menuView.addView(button);
            }
            // Hidden while closed; invisible views receive no touches. Added first, so the content
            // added after it is drawn on top.
            menuView.setVisibility(INVISIBLE);
            // Pinned to the right edge, which is the area the content uncovers as it slides left.
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
            setContentView(content);
        }

        boolean hasMenu() {
            return !menu.getMenuItems().isEmpty();
        }

        View getContentView() {
            return contentView;
        }

        void setContentView(View content) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = content;
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // The content keeps its own height request but is stretched to the row's width;
            // content with no layout params wraps its height.
            int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        int getMenuWidth() {
            int width = 0;
            // Two items of 90px each give a 180px menu.
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        int getOffset() {
            return offset;
        }

        /**
         * Slides the content left by the given amount, limited to the menu width.
         */
        void moveTo(int newOffset) {
            // Clamps into 0..menu width: -20 becomes 0, and 250 with a 180px menu becomes 180.
            offset = Math.max(0, Math.min(newOffset, getMenuWidth()));
            // A negative translation moves the content left, uncovering the buttons underneath.
            contentView.setTranslationX(-offset);
            menuView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }

        void smoothMoveTo(int target) {
            if (animator != null) {
                animator.cancel();
            }
            // Animates from the current offset over 200ms, so an interrupted slide carries on from
            // wherever it stopped.
            animator = ValueAnimator.ofInt(offset, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    moveTo((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        /**
         * Closes without animation, so a recycled row never shows its old open state sliding shut.
         */
        void closeNow() {
            if (animator != null) {
                animator.cancel();
            }
            moveTo(0);
        }
    }

    /**
     * Wraps each view of the given adapter in a {@link MenuRow}; everything else is passed
     * through, so notifying the given adapter refreshes the list.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // Only views this adapter made are MenuRows; any other convert view is ignored and a
            // new row is built.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                // The inner adapter is handed the content view to reuse, not the wrapping row.
                View content = inner.getView(position, row.getContentView(), parent);
                if (content != row.getContentView()) {
                    row.setContentView(content);
                }
                // A recycled row may still be open for the position it showed before.
                if (openRow == row) {
                    openRow = null;
                }
                // Resets the offset even when the row was not tracked as open.
                row.closeNow();
            } else {
                View content = inner.getView(position, null, parent);
                // Each new row gets its own menu, and the creator runs once for that row.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(SwipeMenuListView.this, content, menu);
            }
            // Updated on every bind, so a menu click reports the position the row shows now.
            row.position = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        /**
         * Observers go straight to the inner adapter, so its notifyDataSetChanged reaches the
         * list.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through, so a recycled MenuRow comes back only for content of the
            // same type.
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
