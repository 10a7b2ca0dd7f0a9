/*
 * Draws a smooth line through anchor points and puts a dot on the last point. A task posted from
 * the constructor builds the points from the size that onMeasure stored and then invalidates the
 * view. With horizontal set, the task builds two points at mid-height; otherwise it builds four
 * points forming a wave. drawCurve joins consecutive points with cubic segments whose control
 * points share the midpoint x.
 */
package com.soltavan.Backome.activity.simple.air;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View {

    /**
     * Filled only by initPointsTask; until it runs, onDraw draws nothing.
     */
    private List<Point> points = new ArrayList<>();
    private int viewHeight, viewWidth;
    private Paint dotPaint;
    private Paint linePaint;
    /**
     * Inset in pixels; it matches the radius 6 used for the end dot.
     */
    private final int margin = 6;
    private int dotBorderColor = Color.WHITE;
    private int dotColor = Color.WHITE;
    private Runnable initPointsTask;
    private final int spacing = 10;
    /**
     * Read when the posted task runs, so it must be set before then to choose the shape.
     */
    public boolean horizontal = true;

    public GraphView(Context context) {
        this(context, null);
    }

    public GraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPointsTask = new Runnable() {
            @Override
            public void run() {
                points.clear();
                if (horizontal) {
                    // For example, a 200x40 view gives (6,20) and (194,20).
                    points.add(new Point(margin, viewHeight / 2));
                    points.add(new Point(viewWidth - margin, viewHeight / 2));
                } else {
                    // For example, a 300x60 view gives (6,30), (100,6), (200,54) and (294,30).
                    points.add(new Point(margin, viewHeight / 2));
                    points.add(new Point(viewWidth / 3, margin));
                    points.add(new Point(viewWidth * 2 / 3, viewHeight - margin));
                    points.add(new Point(viewWidth - margin, viewHeight / 2));
                }
                invalidate();
            }
        };
        initPaints();
    }

    private void initPaints() {
        dotPaint = new Paint();
        linePaint = new Paint();
        linePaint.setColor(dotColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // The task runs later on the UI thread and reads the sizes onMeasure has stored by then;
        // in this class it is posted only here, so the points are built once.
        post(initPointsTask);
    }

    public void drawCurve(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            if (i != points.size() - 1) {
                Point nextPoint = points.get(i + 1);
                // The controls (midX, point.y) and (midX, next.y) give flat tangents at each
                // point; for example, (6,30) to (100,6) uses the controls (53,30) and (53,6).
                int midPointX = (point.x + nextPoint.x) / 2;
                Point midPoint = new Point();
                Point midPoint1 = new Point();
                midPoint.y = point.y;
                midPoint.x = midPointX;
                midPoint1.y = nextPoint.y;
                midPoint1.x = midPointX;
                // moveTo happens once, at the first point; with fewer than two points the path
                // stays empty.
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                }
                path.cubicTo(midPoint.x, midPoint.y, midPoint1.x, midPoint1.y, nextPoint.x, nextPoint.y);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    public void drawEndPoint(Canvas canvas) {
        // Acts only on the last index, so an empty list draws no dot.
        for (int i = 0; i < points.size(); i++) {
            if (i == points.size() - 1) {
                Point point = points.get(i);
                dotPaint.setColor(dotColor);
                dotPaint.setStyle(Paint.Style.FILL);
                // The dot is filled and then stroked at radius 6; both colors are white by
                // default.
                canvas.drawCircle(point.x, point.y, 6, dotPaint);
                dotPaint.setColor(dotBorderColor);
                dotPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(point.x, point.y, 6, dotPaint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCurve(canvas);
        drawEndPoint(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes feed initPointsTask; a later remeasure does not rebuild the points.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

}
