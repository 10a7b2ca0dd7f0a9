/*
 * Draws a position marker with a two-ring pulse under it, plus a dot with a breathing halo at the
 * map state's center, laid over a map. setData and setOperatingMode supply the data and
 * setMapBounds supplies the map rectangle. refreshPoints converts the center and the target point
 * into view coordinates held in centerPoint and markerPoint, which onDraw reads. The halo radius
 * comes from a repeating ValueAnimator, while the pulse rings are timed from the system clock and
 * keep requesting redraws through invalidate. When config.showHistory is set, neither animation
 * drives redraws.
 */
package com.yg.mapfactory.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import app.geometry.WallGeometry;
import com.yg.mapfactory.FloorPlanData;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapStyle;

@SuppressLint("ViewConstructor")
public class MarkerView extends View {
    private FloorPlanData pointData;
    private MapDrawState mapData;
    private MapStyle config;
    private Bitmap markerBitmap;
    private Paint fillPaint;
    private Paint strokePaint;
    private Matrix matrix = new Matrix();
    private float[] matrixValues = new float[9];
    /**
     * View-space position of the marker bitmap; only refreshPoints writes it, and only while
     * goToPoint and bounds are both non-null.
     */
    private PointF markerPoint = new PointF();
    /**
     * Target in map coordinates: in mode 4 it comes only from setGoToPoint, in any other mode from
     * the floor plan's origin; null hides the marker and its pulse.
     */
    private PointF goToPoint;
    private PointF centerPoint = new PointF();
    private RectF bounds;
    private int operatingMode;
    private float dotRadius;
    /**
     * Current halo radius, cycling between dotRadius and twice that; it stays 0 if startAnimation
     * returned early.
     */
    private float pulseRadius;
    public long duration = 2000;
    private ValueAnimator pulseAnimator;

    public MarkerView(Context context, MapStyle config) {
        super(context);
        this.config = config;
        initPaints();
    }

    /**
     * Draws the marker bitmap centered on markerPoint, then one or two expanding oval rings on the
     * bitmap's bottom edge, phased by the wall clock so no animator is needed.
     */
    private void drawPulse(Canvas canvas) {
        if (goToPoint == null || markerBitmap == null) {
            return;
        }
        // Resets alpha because drawHalo leaves fillPaint at alpha 102, and the bitmap is drawn
        // with this paint.
        fillPaint.setAlpha(255);
        strokePaint.setColor(config.robotColor);
        strokePaint.setAlpha(255);
        canvas.drawBitmap(markerBitmap, markerPoint.x - markerBitmap.getWidth() / 2.0f,
                markerPoint.y - markerBitmap.getHeight() / 2.0f, fillPaint);
        float f = 2.0f;
        // Ranges over [0, 2) and repeats every 1.5 s; the first half grows the outer ring, the
        // second half grows the inner one.
        float timeFraction = getTimeFraction(1500L) * 2.0f;
        PointF pointF = markerPoint;
        float centerX = pointF.x;
        // The ring sits on the bitmap's bottom edge, with a full width of the bitmap width and a
        // full height of one third of the bitmap height.
        float ovalCenterY = pointF.y + (markerBitmap.getHeight() / 2.0f);
        int width = markerBitmap.getWidth();
        int bitmapHeight = markerBitmap.getHeight();
        float ovalHalfWidth = width / f;
        float left = centerX - ovalHalfWidth;
        float right = centerX + ovalHalfWidth;
        float ovalHalfHeight = bitmapHeight / 6.0f;
        float top = ovalCenterY - ovalHalfHeight;
        float bottom = ovalCenterY + ovalHalfHeight;
        if (timeFraction <= 1.0f) {
            // Fades from 255 toward 192 while growing; at t = 0.5 alpha is 255 - (int) 31.75 = 224
            // and the ring is half size.
            strokePaint.setAlpha(255 - ((int) ((127.0f * timeFraction) / f)));
            float outerHalfWidth = ovalHalfWidth * timeFraction;
            float outerHalfHeight = ovalHalfHeight * timeFraction;
            canvas.drawOval(new RectF(centerX - outerHalfWidth, ovalCenterY - outerHalfHeight, centerX + outerHalfWidth, ovalCenterY + outerHalfHeight), strokePaint);
        } else {
            // Once past t = 1 the outer ring stays at full size and half opacity.
            strokePaint.setAlpha(127);
            canvas.drawOval(new RectF(left, top, right, bottom), strokePaint);
        }
        if (timeFraction >= 1.0f && timeFraction <= f) {
            strokePaint.setAlpha(255 - ((int) ((timeFraction - 1.0f) * 127.0f)));
            // The inner ring starts from half the outer size, so at t = 2 it reaches the outer
            // ring's size; at t = 1.5, alpha is 255 - 63 = 192.
            float innerHalfWidth = (width / 4.0f) * timeFraction;
            float innerHalfHeight = (bitmapHeight / 12.0f) * timeFraction;
            canvas.drawOval(new RectF(centerX - innerHalfWidth, ovalCenterY - innerHalfHeight, centerX + innerHalfWidth, ovalCenterY + innerHalfHeight), strokePaint);
        }
        if (!config.showHistory) {
            // Schedules the next frame so the clock-driven rings keep moving.
            invalidate();
        }
    }

    private void drawCenter(Canvas canvas) {
        // Nothing is drawn in operating mode 8, when zones are hidden, or when the state has no
        // center.
        if (operatingMode == 8 || !this.config.showZones || mapData.getCenter() == null) {
            return;
        }
        fillPaint.setColor(this.config.goToColor);
        canvas.drawCircle(this.centerPoint.x, this.centerPoint.y, this.dotRadius, this.fillPaint);
        // The halo is drawn after the dot in a translucent shadow color, so it lies over the dot.
        drawHalo(canvas);
    }

    private void drawHalo(Canvas canvas) {
        this.fillPaint.setColor(this.config.shadowColor);
        this.fillPaint.setAlpha(102);
        canvas.drawCircle(this.centerPoint.x, this.centerPoint.y, this.pulseRadius, this.fillPaint);
    }

    private void initPaints() {
        // 4 dp in pixels; with density 2.0 the dot radius is 8 px and the halo pulses between 8
        // and 16 px.
        this.dotRadius = getResources().getDisplayMetrics().density * 4.0f;
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth(4.0f);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The marker bitmap is decoded once here; drawPulse skips all drawing if it is null.
        this.markerBitmap = BitmapFactory.decodeResource(getResources(), this.config.positioningResId);
        startAnimation();
    }

    private void startAnimation() {
        if (this.config.showHistory) {
            return;
        }
        float f = this.dotRadius;
        // Keyframes r, 2r, r give one grow-and-shrink breath per 2000 ms cycle.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(f, 2.0f * f, f);
        ofFloat.setDuration(2000L);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                MarkerView.this.pulseRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Each animation frame stores the radius and requests a redraw, which drawHalo
                // picks up.
                MarkerView.this.invalidate();
            }
        });
        // -1 is ValueAnimator.INFINITE, so the pulse runs until onDetachedFromWindow cancels it.
        ofFloat.setRepeatCount(-1);
        ofFloat.start();
        this.pulseAnimator = ofFloat;
    }

    private void refreshPoints() {
        MapDrawState mapDrawState = this.mapData;
        if (mapDrawState != null && mapDrawState.getCenter() != null && this.bounds != null) {
            // Both axes use config.scale, and the 0.5f values are passed for each axis; the result
            // lands in centerPoint.
            WallGeometry.mapPointToRect(this.bounds, this.config.scale, this.config.scale,
                    this.mapData.getCenter(), this.centerPoint, 0.5f, 0.5f);
        }
        PointF pointF = this.goToPoint;
        if (pointF != null && this.bounds != null) {
            WallGeometry.mapPointToRect(this.bounds, this.config.scale, this.config.scale, pointF,
                    this.markerPoint, 0.5f, 0.5f);
        }
        // Redraws even when neither point could be mapped, for example before setMapBounds has
        // supplied bounds.
        invalidate();
    }

    public void clearGoToPoint() {
        this.goToPoint = null;
        invalidate();
    }

    public PointF getGoToPoint() {
        return this.goToPoint;
    }

    public void setMapBounds(RectF rectF, Matrix matrix) {
        if (this.bounds == null) {
            this.bounds = new RectF();
        }
        this.bounds.set(rectF);
        // An identity matrix is treated like null, so both cases take the same path below.
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        // Copies only on a real change; Matrix.set(null) resets the stored matrix to identity.
        if ((matrix == null && !this.matrix.isIdentity()) || (matrix != null && !this.matrix.equals(matrix))) {
            this.matrix.set(matrix);
            this.matrix.getValues(this.matrixValues);
        }
        refreshPoints();
    }

    public void setGoToPoint(PointF pointF) {
        // In any mode other than 4 the call is ignored, because the target then follows the floor
        // plan origin.
        if (this.operatingMode == 4) {
            this.goToPoint = pointF;
            refreshPoints();
        }
    }

    public float getTimeFraction(long j) {
        // Position inside the current period, in [0, 1); with j = 1500 and a clock at 3750 ms it
        // gives 750 / 1500 = 0.5.
        return ((float) (System.currentTimeMillis() % j)) / ((float) j);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mapData == null) {
            return;
        }
        // Center first, so the marker and rings are drawn over the dot and halo.
        drawCenter(canvas);
        drawPulse(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animator cancelled by a previous detach; it is null when showHistory
        // stopped it from being created.
        if (this.pulseAnimator != null && !this.pulseAnimator.isStarted()) {
            this.pulseAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setData(MapDrawState mapDrawState) {
        this.mapData = mapDrawState;
        refreshPoints();
    }

    public void setOperatingMode(int mode) {
        this.operatingMode = mode;
        // Leaving mode 4 snaps the target back to the floor plan origin, discarding any point set
        // by setGoToPoint.
        if (mode != 4 && this.pointData != null) {
            this.goToPoint = this.pointData.getOrigin();
            refreshPoints();
        }
    }

    public void setData(FloorPlanData pointData) {
        // A null floor plan is ignored, so the previous data stays.
        if (pointData == null) {
            return;
        }
        this.pointData = pointData;
        if (this.operatingMode != 4) {
            this.goToPoint = this.pointData.getOrigin();
            refreshPoints();
        }
    }
}
