/*
 * Circular progress indicator: a white disc, a blue ring stroke that covers progress/max of the
 * circle starting at the top, and the progress number centred in black. onSizeChanged works out
 * every size and the ring path from the smaller side of the view. setMaxProgress updates the
 * values and rebuilds the dash effect that decides how much of the ring is visible.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RoundProgressView extends View {

    private int viewWidth, viewHeight;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path progressPath = new Path();
    private float radius, strokeWidth, circumference;
    private Matrix rotateMatrix = new Matrix();

    private int max = 100;
    private int progress = 50;

    private String progressText = String.valueOf(progress);

    public RoundProgressView(Context context) {
        super(context);
        initPaints();
    }

    public RoundProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        textPaint.setColor(Color.BLACK);
        circlePaint.setColor(Color.WHITE);
        progressPaint.setColor(Color.BLUE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rotating the circle path by -90 degrees about the centre makes the visible arc start at
        // the top rather than at the right.
        rotateMatrix.postRotate(-90, 0, 0);
    }

    public void setMaxProgress(int max, int progress) {
        // Progress is clamped to 0..max before the no-change check, so a value that clamps to the
        // current progress causes no redraw.
        progress = Math.max(progress, 0);
        progress = Math.min(progress, max);
        if (this.max==max && this.progress==progress) {
            return;
        }
        this.max = max;
        this.progress = progress;
        progressText = String.valueOf(progress);
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        // The dash pattern draws progress/max of the circumference and then a gap as long as the
        // whole circle, so only one arc shows. Before the first size change circumference is 0,
        // and onSizeChanged rebuilds this effect afterwards.
        progressPaint.setPathEffect(new DashPathEffect(new float[]{(float)progress * circumference / max, circumference}, 0));
        postInvalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(viewWidth/2f, viewHeight/2f);
        // The disc's radius stops at the inner edge of the ring stroke, so the ring is drawn over
        // the area outside the disc.
        canvas.drawCircle(0, 0, radius-strokeWidth/2f, circlePaint);
        canvas.drawPath(progressPath, progressPaint);
        // x halves the text width with integer division. Subtracting exactCenterY centres the
        // glyphs vertically on the translated origin.
        canvas.drawText(progressText, -textBounds.width()/2, -textBounds.exactCenterY(), textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewWidth == w && viewHeight == h) {
            return;
        }
        viewWidth = w;
        viewHeight = h;
        // Example at 200x200: strokeWidth is 10 and radius 95, so the stroke spans 90..100 and
        // fits the view. Text size is 40, circumference is about 596.9, and progress 50 of 100
        // gives a dash of about 298.5.
        strokeWidth = Math.min(w, h) / 20f;
        radius = Math.min(w, h)/2f - strokeWidth / 2f;

        textPaint.setTextSize(4*strokeWidth);
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        progressPath.reset();
        progressPath.addCircle(0, 0, radius, Path.Direction.CW);
        progressPath.transform(rotateMatrix);

        progressPaint.setStrokeWidth(strokeWidth);
        double diameter = radius * 2.0f;
        circumference = (float) (diameter * Math.PI);
        progressPaint.setPathEffect(new DashPathEffect(new float[]{(float)progress * circumference / max, circumference}, 0));
    }
}
