/*
 * Draws a slider track. A base-color wedge runs from the left padding and widens into a circle at
 * the right end. An accent wedge runs from the same tip to the thumb position and its height grows
 * in step with it, so the filled part always fits inside the base outline. setThumbPosition moves
 * the thumb and triggers a redraw.
 */
package com.soltavan.Backome.view.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.soltavan.Backome.R;

public class SlideScaleView extends View {

  private final float circleRadius = 28;
  private final int endPadding =32;
  private final int startPadding = 32;

  private Paint basePaint;
  private Paint accentPaint;
  private int thumbX = -1;



  public SlideScaleView(Context context) {
    super(context);
    initPaints();
  }

  public void setThumbPosition(int x, int size) {
    // The thumb's center plus 10 pixels: x 100 and size 40 give 130.
    this.thumbX = x + size / 2+10;
    invalidate();
  }
  private Paint paintFor(int x) {
    return x > thumbX ? accentPaint : basePaint;
  }

  private void initPaints() {
    // Initialize accentPaint with style
    accentPaint = new Paint();
    accentPaint.setStrokeWidth(1);
    accentPaint.setColor(
            getResources().getColor(R.color.thermostat_txt_orange));
    accentPaint.setAntiAlias(true);

    // Initialize basePaint with style
    basePaint = new Paint();
    basePaint.setStrokeWidth(1);
    basePaint.setAntiAlias(true);

    // Set color to basePaint
    basePaint.setColor(getResources().getColor(R.color.def_btn_txt_enabled));
  }

  private void drawEndMarker(Canvas canvas) {
    int cy = (getHeight() / 2);
    float radius = this.circleRadius;
    // The circle's right edge sits endPadding pixels from the view's right edge.
    int cx = (int)(getWidth() - this.circleRadius - endPadding); // position of circle
    canvas.drawCircle(cx, cy, radius, basePaint);

    // draw triangle
    Path trianglePath = new Path();
    // The tip uses endPadding, which equals startPadding at 32, so this wedge and the pointer
    // wedge share the same tip.
    trianglePath.moveTo(endPadding, cy);
    trianglePath.lineTo(cx, cy + circleRadius);
    trianglePath.lineTo(cx, cy - circleRadius);
    trianglePath.close();
    canvas.drawPath(trianglePath, basePaint);
  }

  private void drawPointer(Canvas canvas) {
    int cy = (getHeight() / 2);
    float radius = this.circleRadius;
    int cx = (int)(getWidth() - this.circleRadius -endPadding); // position of circle

    if (thumbX == -1) {
      // Before any setThumbPosition, the pointer ends at x 10, which is left of the 32-pixel tip.
      thumbX = 10;
    }
    int x = thumbX;
    // draw triangle
    float k = (x-startPadding)* radius/(cx-startPadding);
    Path trianglePath = new Path();
    trianglePath.moveTo(startPadding, cy);
    trianglePath.lineTo(x, cy + k);
    trianglePath.lineTo(x, cy - k);
    trianglePath.close();
    canvas.drawPath(trianglePath, accentPaint);

  }

  private void drawScale(Canvas canvas) {
    int y = (getHeight() / 2);

    // Uses the same dot layout and coloring as SlideDotsView.
    if (this.thumbX == -1) {
      this.thumbX = this.getWidth() / 2;
    }
    int numberOfPointers = 14;


    for (int i=1; i<numberOfPointers ; i++) {
      if(i <8) {
        int cx = (getWidth() * i) / numberOfPointers;
        canvas.drawCircle(cx, y, i*2+6, this.paintFor(cx));
      }else{
        int cx = (getWidth() * i) / numberOfPointers;
        canvas.drawCircle(cx, y, 34-i*2, this.paintFor(cx));
      }
    }

  }


  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The base marker is drawn first so the accent pointer paints over it.
    drawEndMarker(canvas);
    drawPointer(canvas);
  }

}
