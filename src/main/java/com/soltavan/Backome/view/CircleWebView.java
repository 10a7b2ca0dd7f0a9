/*
 * Renders a WebView with its four corners cut away to cornerRadius. Each draw renders the page
 * into a new offscreen bitmap, erases one corner wedge with each corner helper using a DST_OUT
 * paint, and copies the bitmap onto the real canvas. onMeasure keeps viewWidth and viewHeight
 * current. The corner paths are shifted by the scroll offset so they land on the visible corners
 * of scrolled content.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltavan.Backome.utils.Logger;

import app.res.AppResources;

public class CircleWebView extends WebView {
    /**
     * Used as the drawing size until a non-zero measurement arrives.
     */
    private int viewWidth = 100;
    private int viewHeight = 100;

    private Paint maskPaint;
    private Paint bitmapPaint;
    private float cornerRadius;

    /**
     * Each corner path is a wedge bounded by the two edges meeting at the corner and a quarter arc
     * of a 2r-square oval. Here the arc runs from 90°, the bottom middle of the oval at (x+r,
     * bottom), round to its left side at (x, bottom-r), which is where the path began.
     */
    private void drawBottomLeftCorner(Canvas canvas, int x, int y) {
        Path path = new Path();
        path.moveTo(x, y + viewHeight - cornerRadius);
        path.lineTo(x, y + viewHeight);
        path.lineTo(x + cornerRadius, y + viewHeight);
        path.arcTo(new RectF(x, (y + viewHeight) - cornerRadius * 2, x + cornerRadius * 2, y + viewHeight), 90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawTopLeftCorner(Canvas canvas, int x, int y) {
        Path path = new Path();
        path.moveTo(x, y + cornerRadius);
        path.lineTo(x, y);
        path.lineTo(x + cornerRadius, y);
        // Negative angles sweep counter-clockwise, from the top of the oval at (x+r, y) round to
        // its left side at (x, y+r).
        path.arcTo(new RectF(x, y, x + cornerRadius * 2, y + cornerRadius * 2), -90, -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    private void drawBottomRightCorner(Canvas canvas, int x, int y) {
        Path path = new Path();
        path.moveTo(x + viewWidth - cornerRadius, y + viewHeight);
        path.lineTo(x + viewWidth, y + viewHeight);
        path.lineTo(x + viewWidth, y + viewHeight - cornerRadius);
        path.arcTo(new RectF(x + viewWidth - cornerRadius * 2, y + viewHeight - cornerRadius * 2, x + viewWidth, y + viewHeight), 0, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * With r = 16 and width 300, this wedge lies within x 284..300 and y 0..16, plus the scroll
     * offset.
     */
    private void drawTopRightCorner(Canvas canvas, int x, int y) {
        Path path = new Path();
        path.moveTo(x + viewWidth, y + cornerRadius);
        path.lineTo(x + viewWidth, y);
        path.lineTo(x + viewWidth - cornerRadius, y);
        path.arcTo(new RectF(x + viewWidth - cornerRadius * 2, y, x + viewWidth, y + cornerRadius * 2), -90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    public CircleWebView(@NonNull Context context) {
        this(context, null);
    }

    public CircleWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.CircleWebView);
        // getDimension returns pixels. Without the attribute the radius is 1px, so the corners are
        // barely rounded.
        cornerRadius = typedArray.getDimension(AppResources.StyleableIds.CircleWebView_circle_radius, 1f);
        typedArray.recycle();
        initPaints(context);
    }

    private void initPaints(Context context) {
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent. The opaque white
        // mask therefore erases the page pixels under each corner path instead of painting them
        // white.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        maskPaint.setXfermode(porterDuffXfermode);

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // The page content is drawn at scroll-shifted coordinates, so the visible area in the
        // bitmap spans (x, y) to (x+viewWidth, y+viewHeight). The bitmap is sized to include that
        // offset.
        int x = getScrollX();
        int y = getScrollY();
        Logger.printTagged("x:", x + "  y:" + y);
        Logger.printTagged("measuredWidth:", viewWidth + "  measuredHeight:" + viewHeight);
        // Draw into an offscreen bitmap, then cut the four rounded corners out of it
        Bitmap bitmap = Bitmap.createBitmap(x + viewWidth, y + viewHeight, Bitmap.Config.ARGB_8888);
        Canvas innerCanvas = new Canvas(bitmap);
        super.draw(innerCanvas);
        drawTopLeftCorner(innerCanvas, x, y);
        drawTopRightCorner(innerCanvas, x, y);
        drawBottomLeftCorner(innerCanvas, x, y);
        drawBottomRightCorner(innerCanvas, x, y);
        // Drawing at 0,0 onto the given canvas lines the bitmap's scrolled region up with the
        // view. The bitmap is recycled at once because a new one is made on every frame.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Zero measurements are skipped, so the last non-zero size stays in use.
        if (getMeasuredWidth() != 0) {
            viewWidth = getMeasuredWidth();
        }

        if (getMeasuredHeight() != 0) {
            viewHeight = getMeasuredHeight();
        }
    }

    /**
     * Takes effect at the next draw pass; this method requests no redraw itself.
     */
    public void setRadius(float radius) {
        this.cornerRadius = radius;
    }
}
