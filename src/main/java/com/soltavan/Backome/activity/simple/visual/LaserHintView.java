/*
 * A hint panel inflated from view_laser_hint, with a title, a message, a warning icon and a close
 * icon. show makes it visible with a 400 ms animation that scales it from half size and fades it
 * in. hideRunnable fades it out over 400 ms, then sets it GONE and notifies the
 * AnimationEndListener. Releasing a touch between the close icon's left and right edges posts
 * hideRunnable at once. isHiding keeps a second fade-out from starting while one runs. The title
 * color and warning icon come from the view's styled attributes.
 */
package com.soltavan.Backome.activity.simple.visual;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.res.AppResources;
import com.soltavan.Backome.R;

public class LaserHintView extends RelativeLayout {
    private TextView messageView;
    private int titleHeight = 100;
    private Handler handler = new Handler();
    private static final int HIDE_DELAY = 1000;
    private static final int SCALE_DURATION = 400;
    private static final int FADE_DURATION = 400;
    private boolean isShowing = false;
    /**
     * True from the start of a fade-out until it ends. hideRunnable returns early while it is set.
     */
    private boolean isHiding = false;
    private ImageView closeView;
    private TextView titleView;
    private ImageView warningView;
    private AnimationEndListener animationEndListener;

    /**
     * Every constructor passes down to the three-argument one, so initViews runs however the view
     * is created.
     */
    public LaserHintView(Context context) {
        this(context, null);
    }

    public LaserHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaserHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_laser_hint, this, true);
        messageView = (TextView) findViewById(R.id.tv_1);
        closeView = (ImageView) findViewById(R.id.iv_cross);
        titleView = (TextView) findViewById(R.id.title);
        warningView = (ImageView) findViewById(R.id.iv_warning);
        // Styled attributes apply only when attrs are supplied, for example when the view is
        // inflated from XML. Otherwise the layout's own title color and icon stay. The fallbacks
        // are 0xfff76380 for the title color and img_warn2 for the icon.
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.LaserHintView);
            int titleColor = ta.getColor(AppResources.StyleableIds.LaserHintView_titleColor, 0xfff76380);
            int warningImg = ta.getResourceId(AppResources.StyleableIds.LaserHintView_iconResId, R.drawable.img_warn2);
            titleView.setTextColor(titleColor);
            warningView.setImageResource(warningImg);
            // Recycling returns the TypedArray so it can be reused. It must not be read after
            // this.
            ta.recycle();
        }
        setOnTouchListener(touchListener);
    }

    // Hides the hint when the touch is released within the close icon's horizontal span
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Only the X coordinate is tested, so a release anywhere in the close icon's
                    // horizontal band hides the hint, whatever its height. Any delayed hide is
                    // cancelled first, so the runnable runs once.
                    if (event.getX() > closeView.getLeft() && event.getX() < closeView.getRight()) {
                        handler.removeCallbacks(hideRunnable);
                        handler.post(hideRunnable);
                    }
                    break;
            }
            // Returning true for every action consumes the whole gesture. The listener keeps
            // receiving it up to ACTION_UP, and touches do not reach views behind the hint.
            return true;
        }
    };

    private void scheduleHide() {
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isHiding) return;
            Animation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(FADE_DURATION);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            startAnimation(animationSet);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The alpha animation does not fill after it ends, so the view would reappear
                    // fully opaque. Setting it GONE here keeps it hidden.
                    setVisibility(GONE);
                    // Cleared here so a later hideRunnable can fade the view out again after the
                    // next show.
                    isHiding = false;
                    if (animationEndListener != null) {
                        animationEndListener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                    isHiding = true;
                }
            });
        }
    };

    /**
     * Each setter returns this so calls can be chained, for example
     * setTitleRes(...).setMessageRes(...).show().
     */
    public LaserHintView setMessageRes(@StringRes int res) {
        messageView.setText(res);
        return this;
    }

    public LaserHintView setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public LaserHintView setTitleRes(@StringRes int res) {
        titleView.setText(res);
        return this;
    }

    public void show() {
        // Returns at once if the hint is already visible, so repeated calls do not restart the
        // animation. After a fade-out the view is GONE, so show works again.
        if (getVisibility() == VISIBLE) return;
        this.setVisibility(View.VISIBLE);
        // Scales both axes from 0.5 to 1.0 around the view's centre, since both pivots are 0.5
        // relative to the view itself.
        Animation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(SCALE_DURATION);
        scaleAnimation.setFillAfter(true);
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(FADE_DURATION);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation lets the view draw normally at full size and
                // opacity.
                clearAnimation();
                isShowing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                isShowing = true;
            }
        });
    }

    /**
     * The listener is called after each fade-out finishes, once the view is already GONE.
     */
    public void setAnimationEnd(AnimationEndListener endListener) {
        this.animationEndListener = endListener;
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }
}
