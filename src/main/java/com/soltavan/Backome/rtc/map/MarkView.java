/*
 * Overlay that draws the robot and charger markers on top of the map. PhotoView reports the
 * displayed map rectangle through onMatrixChanged, and MapCoordinates converts each map point into
 * that rectangle. onDraw then picks shapes and colours by status. Nothing is drawn until both
 * setMap and onMatrixChanged have supplied data. The animated shapes are computed from wall-clock
 * time, and onDraw schedules the next frame itself.
 */
package com.soltavan.Backome.rtc.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.soltavan.Backome.R;
import com.soltavan.Backome.model.MapBean;

public class MarkView extends View implements OnMatrixChangedListener {
    private MapBean map;
    private Bitmap chargeBitmap, robotBitmap;
    private Paint paint = new Paint();
    /**
     * Stays null until the first onMatrixChanged call, and onDraw returns early while it is null.
     */
    private RectF viewRect;   //在屏幕的显示区域
    private float density;   //屏幕密度
    private MarkStatus status = MarkStatus.NONE;  //标记点的状态

    /**
     * In milliseconds. Every animated shape repeats once per period, driven by
     * System.currentTimeMillis rather than by a frame count.
     */
    private long period = 2000;   //动态标记的周期
    /**
     * Scratch matrix for drawRobotIcon; setTranslate resets it on each call.
     */
    private Matrix matrix = new Matrix();

    public MarkView(Context context) {
        super(context);
        initResources();
    }

    public MarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public MarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    public MarkStatus getStatus() {
        return status;
    }

    /**
     * A null map is ignored, so the previous map keeps being drawn.
     */
    public void setMap(MapBean map) {
        if (map == null) return;

        this.map = map;
        invalidate();
    }

    public void setStatus(MarkStatus status) {
        if (this.status == status) return;
        this.status = status;
        invalidate();
    }

    @Override
    public void onMatrixChanged(RectF rect, Matrix matrix) {
        // Only a changed rect triggers a redraw. Its values are copied into a RectF owned by this
        // view, and the matrix argument is not read.
        if (viewRect == null || !viewRect.equals(rect)) {
            //更新显示区域
            if (viewRect == null) viewRect = new RectF();
            viewRect.set(rect);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewRect == null) return;
        if (map == null) return;
        //获得小车和充电桩坐标;
        PointF robot = MapCoordinates.toViewPoint(viewRect, map.data.getWidth(), map.data.getHeight(), map.robot);
        PointF charge = MapCoordinates.toViewPoint(viewRect, map.data.getWidth(), map.data.getHeight(), map.charge);

        //判断状态, 画标记
        switch (status) {
            case NONE:
                //橙色
                drawChargeIcon(canvas, charge);
                drawSweepRing(canvas, robot, 0xFFFD9B00);
                drawRing(canvas, robot, 0xFFFD9B00);
                break;
            case CHARGE:
                // 黄色
                drawPulse(canvas, robot, 0xFFFFFF00);
                drawRing(canvas, robot, 0xFFFFFF00);
                break;
            case CLEAN:
                // 黄色
                drawChargeIcon(canvas, charge);
                drawHalo(canvas, robot, 0xFFFFFF00);
                drawRing(canvas, robot, 0xFFFFFF00);
                break;
            case BACK:
                // 黄色
                drawChargeIcon(canvas, charge);
                drawHalo(canvas, robot, 0xFFFFFF00);
                drawRing(canvas, robot, 0xFFFFFF00);
                break;
            case ERROR:
                // 红色
                drawChargeIcon(canvas, charge);
                drawSweepRing(canvas, robot, 0xFFFF0000);
                drawRing(canvas, robot, 0xFFFF0000);
                break;
            case WAIT:
                // 黄色
                drawChargeIcon(canvas, charge);
                drawRing(canvas, robot, 0xFFFFFF00);
                drawHalo(canvas, robot, 0xFFFFFF00);
                drawRobotIcon(canvas, robot);
                break;
        }
        // Requesting another frame on every draw keeps the time-based shapes moving. It does so
        // for every status, including those with no animated shape.
        invalidate();
    }

    private void drawRobotIcon(Canvas canvas, PointF robot) {
        paint.setAlpha(255);
        // The scale falls from 1 to 0 and back over a period. Subtracting scale times height keeps
        // the icon's bottom edge 2dp above the robot point, with its left edge 7dp to the right,
        // so the icon grows and shrinks from that corner.
        float scale = triangleWave(period);
        matrix.setTranslate(7 * density + robot.x, -2 * density + robot.y - scale * robotBitmap.getHeight());
        matrix.preScale(scale, scale);
        canvas.drawBitmap(robotBitmap, matrix, paint);
    }

    //画充电桩
    private void drawChargeIcon(Canvas canvas, PointF charge) {
        paint.setAlpha(255);
        // Centres the bitmap on the charger point; the integer halving can shift it by up to half
        // a pixel.
        canvas.drawBitmap(chargeBitmap, charge.x - chargeBitmap.getWidth() / 2, charge.y - chargeBitmap.getHeight() / 2, paint);
    }

    //画标记内圆
    private void drawRing(Canvas canvas, PointF center, int color) {
        paint.setColor(color);
        // Radius is 3dp. The alpha comes from the colour's top byte, because setColor replaces the
        // alpha too.
        canvas.drawCircle(center.x, center.y, density * 3f, paint);
    }

    //画标记外围
    private void drawHalo(Canvas canvas, PointF center, int color) {
        paint.setColor(color);
        // setAlpha has to come after setColor, which would otherwise overwrite it with the
        // colour's own opaque alpha.
        paint.setAlpha(120);
        canvas.drawCircle(center.x, center.y, density * 6f, paint);
    }

    //画脉冲形状标记
    private void drawPulse(Canvas canvas, PointF center, int color) {
        float scale = triangleWave(period);
        paint.setColor(color);
        paint.setAlpha(120);
        // The radius swings between 3dp and 6dp. At phase 0.25 the scale is 0.5, giving 4.5dp.
        canvas.drawCircle(center.x, center.y, density * 3f + density * 3f * scale, paint);
    }

    //画渐扩消失形状
    private void drawSweepRing(Canvas canvas, PointF center, int color) {
        float phase = getPhase(period);
        // For the first 70% of a period the circle grows from 3dp to 12dp at alpha 120. For the
        // last 30% it stays at 12dp and fades to 0. Example: phase 0.35 gives 3 + 9 × 0.5 = 7.5dp;
        // phase 0.85 gives alpha 0.15 / 0.3 × 120 = 60.
        if (phase < 0.7f) {
            paint.setColor(color);
            paint.setAlpha(120);
            canvas.drawCircle(center.x, center.y, density * 3f + density * 9f * (phase / 0.7f), paint);
        } else {
            paint.setColor(color);
            paint.setAlpha((int) ((1f - phase) / 0.3f * 120));
            canvas.drawCircle(center.x, center.y, density * 12f, paint);
        }
    }

    //初始化资源
    private void initResources() {
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Scale factor used to turn every dp size in the draw methods into pixels.
        density = dm.density;

        // Both icons are decoded once per view, in every constructor, before any draw.
        chargeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_map_charge);
        robotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_map_zz);
    }

    //获得合成周期的相位(0-1)
    private float getPhase(long period) {
        // Current time in ms modulo period, divided by period. With period 2000, a time of 4500 ms
        // gives 500 / 2000 = 0.25.
        return (float) (System.currentTimeMillis() % period) / period;
    }

    //获得合成周期的三角波(0-1)
    private float triangleWave(long period) {
        // Returns 1 at phase 0, 0 at phase 0.5 and 1 again as the phase nears 1, linear in
        // between.
        return Math.abs(1 - (getPhase(period) * 2));
    }
}
