package com.soltavan.Backome.view.pullview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltavan.Backome.R;

/**
 * Vertical layout holding a refresh header above a scrolling view. Pulling down while the view
 * is at its top reveals the header; releasing once the whole header is shown starts a refresh
 * and tells the listener (without a listener the header goes back). The header stays open until
 * {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Finger travel is divided by this, so the header follows at half speed. */
    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final T refreshableView;
    private final RefreshHeaderView headerView;
    private final int touchSlop;
    private int headerHeight;
    private boolean pullToRefreshEnabled = true;
    private int state = STATE_RESET;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private OnRefreshListener onRefreshListener;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new RefreshHeaderView(context, RefreshHeaderView.MAX_PULL_DISTANCE,
                context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        headerView.setMax(headerHeight);
        headerView.showIdleState();

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // The header sits above the visible area until pulled into view.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Makes the view that scrolls inside this layout; called once from the constructor.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its top, so a downward pull refreshes instead of
     * scrolling.
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * When off, pulling does nothing; a refresh already under way still ends with
     * onRefreshComplete.
     */
    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    /**
     * Ends a refresh: the header returns to its idle look and slides out of view.
     */
    public void onRefreshComplete() {
        if (state != STATE_RESET) {
            state = STATE_RESET;
            headerView.showIdleState();
            smoothScrollTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (dy > touchSlop && isReadyForPull()) {
                    lastY = ev.getY();
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = ev.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || (ev.getY() - initialY > touchSlop && isReadyForPull())) {
                    beingDragged = true;
                    lastY = ev.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE && onRefreshListener != null) {
                        state = STATE_REFRESHING;
                        headerView.showRefreshingState();
                        smoothScrollTo(-headerHeight);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        state = STATE_RESET;
                        headerView.showIdleState();
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Moves the header with the finger and switches between the pull and release labels when the
     * pull crosses the header height.
     */
    private void pullEvent() {
        int pull = Math.round(Math.max(0, lastY - initialY) / FRICTION);
        pull = Math.min(pull, Math.max(headerHeight, RefreshHeaderView.MAX_PULL_DISTANCE) * 2);
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollTo(0, -pull);
        headerView.setProgress(Math.min(pull, headerHeight));
        if (pull >= headerHeight) {
            if (state != STATE_RELEASE) {
                state = STATE_RELEASE;
                headerView.showReleaseState();
            }
        } else if (state != STATE_PULL) {
            state = STATE_PULL;
            headerView.showPullState();
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    /**
     * onRefresh comes when a pull from the top is released; onLoadMore is the matching call for
     * a pull from the bottom, which this layout does not offer.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
