/*
 * Draws one series as a polyline, with a dot, a value text and a label for each point.
 * setChartData copies the data into the view's own lists and invalidates. onDraw then derives the
 * plot box from the padding and the text height and makes two passes over the points: the first
 * builds the shared Path, the second draws the dots and texts over the line.
 */
package com.soltavan.Backome.activity.socket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of one series: a label under each point on the x axis, the value above each point,
 * and the line scaled so the largest value reaches the top of the plot.
 */
public class LineChartView extends View {

    private final List<String> labels = new ArrayList<>();
    private final List<Integer> values = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws and reset at the start of each one.
     */
    private final Path path = new Path();

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The stroke is 2 dp and the text 11 sp, so both scale with screen density, and the text
        // also with the user's font size.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(0xFF1EB6B6);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(0xFF1EB6B6);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Copies the labels and values (the i-th label belongs to the i-th value) and redraws.
     * Only as many points as the shorter list holds are drawn.
     */
    public void setChartData(List<String> labels, List<Integer> values) {
        this.labels.clear();
        this.values.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        if (values != null) {
            this.values.addAll(values);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.min(labels.size(), values.size());
        if (count == 0) {
            return;
        }
        float textHeight = textPaint.getFontSpacing();
        // One text height on each side leaves room for the centred first and last labels. 1.5
        // heights above and below leave room for the value text over the top point and for the
        // label row under the plot.
        float left = getPaddingLeft() + textHeight;
        float right = getWidth() - getPaddingRight() - textHeight;
        float top = getPaddingTop() + textHeight * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 1.5f;
        // max starts at 0, so when no value is above 0 every point is placed on the bottom line.
        int max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, values.get(i));
        }
        // A single point has no step and is centred.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        // Dots have a radius of 1.5 stroke widths, which is 3 dp with the stroke set above.
        float radius = linePaint.getStrokeWidth() * 1.5f;
        path.reset();
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + step * i : (left + right) / 2;
            int value = values.get(i);
            // With top 30, bottom 230 and max 40, a value of 10 lands at 230 - 200 * 10 / 40 =
            // 180.
            float y = max > 0 ? bottom - (bottom - top) * value / max : bottom;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        // Drawn after the path, so the dots and texts sit over the line.
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + step * i : (left + right) / 2;
            int value = values.get(i);
            float y = max > 0 ? bottom - (bottom - top) * value / max : bottom;
            canvas.drawCircle(x, y, radius, pointPaint);
            // The value's baseline sits one descent above the top of the dot, so its text clears
            // the dot.
            canvas.drawText(String.valueOf(value), x, y - radius - textPaint.descent(), textPaint);
            // Labels sit on the bottom padding edge, raised by the descent so the lower parts of
            // letters stay in view.
            canvas.drawText(labels.get(i), x, getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
        }
    }
}
