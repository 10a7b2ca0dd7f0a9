/*
 * Clips a canvas so that drawing done after the call stays visible only below a wavy horizontal
 * edge. drawWave is the only public entry point. It first latches the view size, then rebuilds the
 * wave path for the given fraction, then shifts the path up by waveTop times the height, and
 * finally removes the path area from the clip. Every method reads the shared width and height
 * fields, which stop changing once both are non-zero.
 */
package com.soltavan.Backome.view.home;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class WaveClipper {
    private Path wavePath;
    private int width = 0;
    private int height = 0;

    private void updatePath(float fraction) {
        wavePath = new Path();
        int waveLength = width;
        // 进度取整后再换算成水平偏移
        int progress = (int) (waveLength * fraction);
        // Because waveLength equals width, the factor is 1 and offset equals progress in pixels;
        // for example, width 400 and fraction 0.5 give progress 200 and offset 200.0.
        float offset = width * 1.0f / waveLength * progress;
        // When progress is exactly 1 or the full width, the wave keeps the fixed 10 px amplitude
        // instead of the height-based one.
        boolean complete = (progress == 1 || progress == waveLength);
        buildWave(offset, complete);
    }

    /**
     * Builds eight quadratic segments, each a quarter width long with its control point at the
     * eighth in between, alternating below and above y; they span from -width to width and are
     * shifted right by offset.
     */
    private void buildWave(float offset, boolean complete) {
        float y = height;
        float amplitude = 10;
        wavePath.moveTo(-width, y);
        // getAmplitude depends only on height, so every hump gets the same size; height 500 gives
        // 20 px.
        if (!complete) amplitude = getAmplitude();
        wavePath.quadTo(-width * 7 * 1.0f / 8 + offset, y + amplitude, -width * 3 * 1.0f / 4 + offset, y);
        if (!complete) amplitude = getAmplitude();
        wavePath.quadTo(-width * 5 * 1.0f / 8 + offset, y - amplitude, -width * 2 * 1.0f / 4 + offset, y);
        if (!complete) amplitude = getAmplitude();
        wavePath.quadTo(-width * 3 * 1.0f / 8 + offset, y + amplitude, -width * 1 * 1.0f / 4 + offset, y);
        if (!complete) amplitude = getAmplitude();
        wavePath.quadTo(-width * 1 * 1.0f / 8 + offset, y - amplitude, 0 + offset, y);
        if (!complete) amplitude = getAmplitude();
        wavePath.quadTo(width * 1.0f / 8 + offset, y + amplitude, width * 1.0f / 4 + offset, y);
        if (!complete) amplitude = getAmplitude();
        wavePath.quadTo(width * 3 * 1.0f / 8 + offset, y - amplitude, width * 2 * 1.0f / 4 + offset, y);
        if (!complete) amplitude = getAmplitude();
        wavePath.quadTo(width * 5 * 1.0f / 8 + offset, y + amplitude, width * 3 * 1.0f / 4 + offset, y);
        if (!complete) amplitude = getAmplitude();
        wavePath.quadTo(width * 7 * 1.0f / 8 + offset, y - amplitude, width * 4 * 1.0f / 4 + offset, y);
        // Runs 100 px past the right edge, then up to y 0 and back to x 0, closing the region
        // above the wave that the clip removes.
        wavePath.lineTo(width + 100, y);
        wavePath.lineTo(width + 100, 0);
        wavePath.lineTo(0, 0);
        wavePath.close();
    }

    private void setSize(int width, int height) {
        // Stores the size only while a dimension is still zero, so the first non-zero measurement
        // sticks for all later frames.
        if (this.width == 0 || this.height == 0) {
            this.width = width;
            this.height = height;
        }
    }

    private float getAmplitude() {
        return height * 1f / 25;
    }

    public void drawWave(Canvas canvas, float waveTop, float fraction, View view) {
        setSize(view.getWidth(), view.getHeight());
        updatePath(fraction);
        // Lifts the whole path by waveTop times height; waveTop 0.3 with height 500 moves the wave
        // line from y 500 to y 350.
        wavePath.offset(0, -waveTop * height);
        // DIFFERENCE subtracts the closed path from the current clip, so only content below the
        // wave line stays drawable.
        canvas.clipPath(wavePath, Region.Op.DIFFERENCE);
    }
}
