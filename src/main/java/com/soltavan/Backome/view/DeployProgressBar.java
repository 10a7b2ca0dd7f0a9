/*
 * Draws a rounded bar: a grey track across the whole view and, over it from the left, a gradient
 * fill whose length is progress divided by max. Size changes rebuild the track rect and the
 * gradient, and either setter redraws.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DeployProgressBar extends View {

    private final Paint progressPaint;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF backgroundRect = new RectF();
    private RectF progressRect = new RectF();

    private int max = 100;
    private int progress = 0;

    private int width, height;

    public DeployProgressBar(Context context) {
        this(context, null);
    }

    public DeployProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMaxAndProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Example: on a 400 px wide bar, progress 30 of max 100 ends the fill at 400 * 30 / 100 = 120.
     * Corner radii of half the height give round ends. max must be above zero for the fill width
     * to mean anything.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // 首先填充背景
        canvas.drawRoundRect(backgroundRect, backgroundRect.height() / 2, backgroundRect.height() / 2, backgroundPaint);

        // 填充进度条
        progressRect.set(backgroundRect.left, backgroundRect.top, backgroundRect.right * progress / max, backgroundRect.bottom);
        canvas.drawRoundRect(progressRect, progressRect.height() / 2, progressRect.height() / 2, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // The gradient spans the full width, so a short fill shows only its left-hand colors.
        backgroundRect.set(0, 0, w, h);

        // 进度条渐变色
        progressPaint.setShader(new LinearGradient(0, 0, w, 0, new int[] { 0xfff7bf67, 0xfff25a3f }, null, Shader.TileMode.CLAMP));
    }

    public void setProgress(int progress) {
        // Setting the same value skips the redraw, while setMaxAndProgress always redraws.
        if (this.progress == progress) {
            return;
        }

        this.progress = progress;

        invalidate();
    }

    public DeployProgressBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // background paint
        backgroundPaint.setColor(0xffcccccc);

        // progress paint
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
