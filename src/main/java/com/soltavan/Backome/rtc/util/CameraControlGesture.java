/*
 * A touch-catching view that sends its own touch events to a GestureDetectorCompat. The inner
 * listener sorts each fling into left, right, up or down by distance, direction angle and speed,
 * and forwards confirmed single taps. Every result goes to the one SwipeListener, if set. Long
 * press is turned off, so a held finger produces no long-press callback.
 */
package com.soltavan.Backome.rtc.util;

import android.content.Context;
import android.gesture.GesturePoint;
import android.gesture.GestureUtils;
import android.gesture.OrientedBoundingBox;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;

/**
 * 自定义手势监听类型
 */
public class CameraControlGesture extends View implements View.OnTouchListener {

    /**
     * Distance and speed thresholds are raw pixels and pixels per second, not dp, so the gesture
     * needs a longer physical swipe on lower-density screens.
     */
    private static final int minFlingDistance = 60;
    /**
     * In degrees. A horizontal swipe must be within 30 of the horizontal and a vertical swipe
     * within 30 of the vertical.
     */
    private static final float maxFlingAngle = 30;
    private static final int minFlingSpeed = 120;

    private SwipeListener listener;
    private GestureDetectorCompat gestureDetector;

    /**
     * Interface definition for a callback to be invoked when a view is swiped
     */
    public interface SwipeListener {
        void onSwipeLeft(View v);

        void onSwipeRight(View v);

        void onSwipeDown(View v);

        void onSwipeUp(View v);

        void onSingleTapConfirmed(MotionEvent e);
    }

    public CameraControlGesture(Context context) {
        super(context);
        init(context);
    }

    public CameraControlGesture(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraControlGesture(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // onTouch often returns false, so View.onTouchEvent still runs. Being clickable makes it
        // consume ACTION_DOWN, so the later MOVE and UP events needed for a fling keep arriving.
        setClickable(true);
        setOnTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new FlingGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result decides whether the event is consumed here. If it returns false,
        // the event falls through to the view's own onTouchEvent.
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * Sets a listener to receive swipe events on this view
     */
    public void setOnEventListener(SwipeListener listener) {
        // Passing null turns callbacks off; every callback site checks for null.
        this.listener = listener;
    }

    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null) {
                listener.onSingleTapConfirmed(e);
            }
            // Returns false whether or not a listener handled the tap.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The start event can be null when the detector never saw the matching down event;
            // such flings are ignored.
            if (e1 == null || e2 == null) return false;

            GesturePoint p1 = new GesturePoint(e1.getX(), e1.getY(), e1.getEventTime());
            GesturePoint p2 = new GesturePoint(e2.getX(), e2.getY(), e2.getEventTime());
            ArrayList<GesturePoint> points = new ArrayList<>();
            points.add(p1);
            points.add(p2);
            // With only the start and end points, the box's orientation is the angle of the line
            // between them. Its absolute value is near 0 for horizontal strokes and near 90 for
            // vertical ones.
            OrientedBoundingBox box = GestureUtils.computeOrientedBoundingBox(points);
            float angle = Math.abs(box.orientation);

            // Directions are tested in order left, right, up, down, and only the first match
            // fires. Example: from (300, 100) to (200, 110) at −800 px/s gives a distance of 100 >
            // 60, an angle of about 5.7° and a speed of 800 > 120, so onSwipeLeft fires.
            if (e1.getX() - e2.getX() > minFlingDistance
                    && angle < maxFlingAngle
                    && Math.abs(velocityX) > minFlingSpeed) {
                // Left swipe
                if (listener != null) listener.onSwipeLeft(CameraControlGesture.this);
            } else if (e2.getX() - e1.getX() > minFlingDistance
                    && angle < maxFlingAngle
                    && Math.abs(velocityX) > minFlingSpeed) {
                // Right swipe
                if (listener != null) listener.onSwipeRight(CameraControlGesture.this);
            } else if (e1.getY() - e2.getY() > minFlingDistance
                    && (90 - angle) < maxFlingAngle
                    && Math.abs(velocityY) > minFlingSpeed) {
                // Up swipe
                if (listener != null) listener.onSwipeUp(CameraControlGesture.this);
            } else if (e2.getY() - e1.getY() > minFlingDistance
                    && (90 - angle) < maxFlingAngle
                    && Math.abs(velocityY) > minFlingSpeed) {
                // Down swipe
                if (listener != null) listener.onSwipeDown(CameraControlGesture.this);
            }

            // Returns false even when a swipe callback fired.
            return false;
        }

    }
}
