/*
 * Draws a row of dots that grow then shrink across the width. Dots to the right of the thumb's
 * center use the accent paint and the rest use the base paint. setThumbPosition moves that center
 * and triggers a redraw.
 */
package com.soltavan.Backome.view.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.soltavan.Backome.R;

public class SlideDotsView extends View {
  private Paint basePaint;
  private Paint accentPaint;
  /**
   * -1 means no position has been set yet, and the first draw replaces it with the view's
   * horizontal center.
   */
  private int thumbX = -1;

  public SlideDotsView(Context context) {
    super(context);
    initPaints();
  }

  public void setThumbPosition(int x, int size) {
    // Stores the thumb's center, its left edge plus half its size: x 100 and size 40 give 120.
    this.thumbX = x + size / 2;
    invalidate();
  }
  private Paint paintFor(int x) {
    return x > thumbX ? accentPaint : basePaint;
  }

  private void initPaints() {
    accentPaint = new Paint();
    accentPaint.setColor(
            getResources().getColor(R.color.thermostat_txt_orange));

    basePaint = new Paint();
    basePaint.setColor(
            getResources().getColor(R.color.def_btn_txt_enabled));
  }

  private void drawDots(Canvas canvas) {
    int y = getHeight() / 2;
    if (this.thumbX == -1) {
      this.thumbX = this.getWidth() / 2;
    }
    int numberOfDots = 14;


    // Thirteen dots sit at i/14 of the width. Radii run 8, 10 … 20 for i 1 to 7, then 18 down to 8
    // for i 8 to 13, so the largest dot is in the middle.
    for (int i=1; i<numberOfDots ; i++) {
      if(i <8) {
        int cx = (getWidth() * i) / numberOfDots;
        canvas.drawCircle(cx, y, i*2+6, this.paintFor(cx));
      }else{
        int cx = (getWidth() * i) / numberOfDots;
        canvas.drawCircle(cx, y, 34-i*2, this.paintFor(cx));
      }
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    drawDots(canvas);
  }

}
