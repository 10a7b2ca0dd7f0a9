/*
 * Lays out its children in a row as tabs and draws an indicator drawable behind the selected one.
 * A posted runnable tags each child with its index and sends its clicks to onClick, which calls
 * setCurrentTab and notifies the listener. With animation on, the ValueAnimator moves bounds from
 * the previous tab to the new one through TabBoundsEvaluator, and onAnimationUpdate writes them
 * into indicatorRect. With animation off, onDraw recomputes indicatorRect from the selected
 * child's layout on each draw. onDraw then places the drawable using indicatorRect, the margins
 * and the indicator height.
 */
package com.soltavan.Backome.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.soltavan.Backome.R;

public class CommonTabLayout extends LinearLayout implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener {

    private ValueAnimator animator;
    private OnTabSelectListener onTabSelectListener;

    private TabBounds startBounds = new TabBounds();
    private TabBounds endBounds = new TabBounds();
    private Rect indicatorRect = new Rect();
    private Drawable indicatorDrawable;
    private int childCount;
    private int selectedIndex;
    private int previousIndex;
    /**
     * A negative value, the default, makes the indicator span the whole tab; zero or more gives a
     * fixed width centered in the tab.
     */
    private float indicatorWidth;
    private float indicatorHeight;
    private float indicatorRadius;
    private float marginLeft;
    private float marginRight;
    private float marginTop;
    private float marginBottom;
    private int indicatorDrawableRes;
    private long animDuration;
    private boolean animated;
    private boolean overshoot;
    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(1.5f);

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Centering uses the width of the selected tab on every frame, so a fixed-width indicator
        // is offset by the target tab's width while it slides.
        View currentTabView = getChildAt(selectedIndex);
        TabBounds tabBounds = (TabBounds) animation.getAnimatedValue();
        indicatorRect.left = (int) tabBounds.left;
        indicatorRect.right = (int) tabBounds.right;
        if (indicatorWidth >= 0) {
            float indicatorLeft = tabBounds.left + (currentTabView.getWidth() - indicatorWidth) / 2;
            indicatorRect.left = (int) indicatorLeft;
            indicatorRect.right = (int) (indicatorRect.left + indicatorWidth);
        }

        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The tag is the index stored by initRunnable, so only views tagged there can be clicked
        // through this listener.
        int position = (int) v.getTag();
        if (selectedIndex != position) {
            this.setCurrentTab(position);
        }

        // The listener hears every click, including one on the already selected tab, which does
        // not start an animation.
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(position);
        }
    }

    private void updateIndicatorRect() {
        View currentTab = getChildAt(selectedIndex);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        indicatorRect.left = (int) left;
        indicatorRect.right = (int) right;

        if (indicatorWidth >= 0) {
            // Example: a tab from 0 to 200 with an 80 px indicator gives left 0 + (200 - 80) / 2 =
            // 60 and right 60 + 80 = 140.
            left = currentTab.getLeft() + (currentTab.getWidth() - indicatorWidth) / 2;
            indicatorRect.left = (int) left;
            indicatorRect.right = (int) (indicatorRect.left + indicatorWidth);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        indicatorDrawableRes = typedArray.getResourceId(R.styleable.CommonTabLayout_ctl_indicator_src, R.drawable.bg_main_tab_btn);
        indicatorWidth = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_width, -1);
        indicatorHeight = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_height, -1);
        indicatorRadius = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_corner_radius, -1);
        marginLeft = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_margin_left, 0);
        marginTop = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_margin_top, 0);
        marginRight = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_margin_right, 0);
        marginBottom = typedArray.getDimension(R.styleable.CommonTabLayout_ctl_indicator_margin_bottom, 0);
        animDuration = typedArray.getInt(R.styleable.CommonTabLayout_ctl_anim_duration, -1);
        animated = typedArray.getBoolean(R.styleable.CommonTabLayout_ctl_anim_enable, true);
        overshoot = typedArray.getBoolean(R.styleable.CommonTabLayout_ctl_bounce_enable, true);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // childCount stays 0 until initRunnable runs, so nothing is drawn before the tabs are
        // tagged.
        if (isInEditMode() || childCount <= 0) return;
        int height = getHeight();
        int paddingLeft = getPaddingLeft();

        // In animated mode the rect is taken from layout only on the first draw. After that only
        // onAnimationUpdate writes it, so the indicator stays where the last animation left it.
        if (animated) {
            if (firstDraw) {
                firstDraw = false;
                updateIndicatorRect();
            }
        } else {
            updateIndicatorRect();
        }

        // A negative height is replaced by the view height minus the vertical margins and stored
        // back, so it is worked out once from the height seen on the first draw.
        if (indicatorHeight < 0) {
            indicatorHeight = height - marginTop - marginBottom;
        }

        if (indicatorHeight > 0) {
            if (indicatorRadius < 0 || indicatorRadius > indicatorHeight / 2) {
                indicatorRadius = indicatorHeight / 2;
            }
            // Left and right are shifted by the left padding and pulled in by the horizontal
            // margins; the top sits at marginTop.
            indicatorDrawable.setBounds(((int) marginLeft + paddingLeft + indicatorRect.left),
                    (int) marginTop,
                    (int) (paddingLeft + indicatorRect.right - marginRight),
                    (int) (marginTop + indicatorHeight));
            indicatorDrawable.draw(canvas);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.previousIndex = selectedIndex;
        this.selectedIndex = currentTab;
        if (animated) {
            startIndicatorAnimation();
        } else {
            invalidate();
        }
    }

    private void startIndicatorAnimation() {
        View currentTabView = getChildAt(selectedIndex);
        startBounds.left = currentTabView.getLeft();
        startBounds.right = currentTabView.getRight();

        View nextTabView = getChildAt(previousIndex);
        endBounds.left = nextTabView.getLeft();
        endBounds.right = nextTabView.getRight();

        if (endBounds.left != startBounds.left || endBounds.right != startBounds.right) {
            // The animator runs from the previous tab's bounds, held in endBounds, to the selected
            // tab's bounds, held in startBounds.
            animator.setObjectValues(endBounds, startBounds);
            if (overshoot) {
                animator.setInterpolator(overshootInterpolator);
            }
            // When no duration was given, 500 ms is chosen with overshoot and 250 ms without. The
            // choice is stored, so later animations keep it.
            if (animDuration < 0) {
                animDuration = overshoot ? 500 : 250;
            }
            animator.setDuration(animDuration);
            animator.start();
        } else {
            invalidate();
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        // Posting delays tagging until after the current message, by which time the children
        // declared in XML have been added. Only children present then get a tag and a click
        // listener.
        post(initRunnable);

        indicatorDrawable = context.getResources().getDrawable(indicatorDrawableRes);
        // A LinearLayout skips onDraw by default, so drawing must be turned on for the indicator
        // to appear.
        setWillNotDraw(false);
        setBackgroundColor(Color.TRANSPARENT);
        setDividerDrawable(indicatorDrawable);
        setOrientation(LinearLayout.HORIZONTAL);

        animator = ValueAnimator.ofObject(new TabBoundsEvaluator(), endBounds, startBounds);
        animator.addUpdateListener(this);
    }

    // Hooks every child tab up for clicks and tags it with its index.
    public Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            childCount = getChildCount();
            for (int position = 0; position < childCount; position++) {
                View tabView = getChildAt(position);
                tabView.setOnClickListener(CommonTabLayout.this);
                tabView.setTag(position);
            }
            invalidate();
        }
    };

    private boolean firstDraw = true;


    public interface OnTabSelectListener {
        void onTabSelected(int pos);
    }

    class TabBounds {
        public float left;
        public float right;
    }

    class TabBoundsEvaluator implements TypeEvaluator<TabBounds> {

        @Override
        public TabBounds evaluate(float fraction, TabBounds startValue, TabBounds endValue) {
            // Linear interpolation: going from left 0 to left 200 at fraction 0.5 gives 100. The
            // overshoot interpolator pushes the fraction past 1 for a moment, so the indicator
            // slides past the target and then back.
            float left = startValue.left + (endValue.left - startValue.left) * fraction;
            float right = startValue.right + (endValue.right - startValue.right) * fraction;
            // A new object on each frame keeps the animated value apart from the shared start and
            // end bounds.
            TabBounds tabBounds = new TabBounds();
            tabBounds.left = left;
            tabBounds.right = right;
            return tabBounds;
        }
    }
}
