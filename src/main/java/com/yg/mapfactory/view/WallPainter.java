/*
 * Manages and draws the model's exterior-wall list. In mode 1, a touch down on a wall's marker
 * removes that wall, and a drag adds a new wall from the down point to the release point, up to
 * settings.crossSize walls. Walls are drawn dashed with a marker icon in mode 1 and solid in other
 * modes, and a preview line follows the finger while dragging. MapEditView calls canPlaceAt on
 * down, addWall on up and draw every frame; setPlanData supplies the scale that sizes strokes,
 * markers and the removal radius.
 */
package com.yg.mapfactory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import app.geometry.WallGeometry;

import com.yg.mapfactory.FloorPlanData;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapStyle;
import com.yg.mapfactory.model.Wall;

import java.util.ArrayList;

public class WallPainter {
    private Context context;
    private FloorPlanData model;
    private Paint wallPaint;
    private Paint dashPaint;
    private int mode;
    private Bitmap icon;
    private MapStyle settings;
    private MapViewListener listener;
    /**
     * The plan's count; it stays 0 until setPlanData, which makes markers zero-sized and the
     * removal radius zero.
     */
    private int scale;

    WallPainter(Context context, MapStyle settings, FloorPlanData model, int mode) {
        this.context = context;
        this.settings = settings;
        this.model =  model;
        this.mode = mode;
        initPaints();
    }

    private void drawWalls(Canvas canvas) {
        if (model.getExteriorWalls() == null)  return;
        // 画墙
        ArrayList<Wall> walls = model.getExteriorWalls();
        dashPaint.setColor(settings.forbiddenColor);
        wallPaint.setColor(settings.forbiddenColor);
        for (Wall wall : walls) {
            float sx = wall.getStartX();
            float sy = wall.getStartY();
            float ex = wall.getEndX();
            float ey = wall.getEndY();
            canvas.drawLine(sx, sy, ex, ey, mode == 1 ? dashPaint : wallPaint);
            if (mode == 1) {
                // The marker goes at the endpoint with the smaller y, and at the end point when
                // both ys are equal; removeWallAt tests the same point.
                boolean startIsLower = wall.getStartY() < wall.getEndY();
                float x = startIsLower ? wall.getStartX() : wall.getEndX();
                float y = startIsLower ? wall.getStartY() : wall.getEndY();
                drawIcon(canvas, new PointF(x, y), icon);
            }
        }
    }

    private void drawPreviewLine(Canvas canvas, boolean isDrag, float sx, float sy, float ex,
                                 float ey) {
        if (mode != 1) {
            return;
        }
        // A preview appears only during a drag in mode 1, using the down and move points from
        // MapEditView.
        if (!isDrag) {
            return;
        }
        // 当前线
        wallPaint.setColor(settings.forbiddenColor);
        canvas.drawLine(sx, sy, ex, ey, wallPaint);
    }

    private void drawIcon(Canvas canvas, PointF pt, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Marker side is markerRadius × 2 × scale; radius 5 and scale 3 give a 30-unit square
        // centred on the point.
        float dd = settings.markerRadius * 2 * scale;
        RectF rect01 = new RectF(pt.x - dd / 2f, pt.y - dd / 2f,
                pt.x + dd / 2f, pt.y + dd / 2f);
        canvas.drawBitmap(bitmap, null, rect01, wallPaint);
    }

    private void initPaints() {
        wallPaint = new Paint();
        wallPaint.setStrokeWidth(2.0f);
        wallPaint.setStyle(Paint.Style.STROKE);
        wallPaint.setAntiAlias(true);
        wallPaint.setAlpha(255);

        dashPaint = new Paint();
        dashPaint.setStrokeWidth(2.0f);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAlpha(255);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

        // A failed decode leaves icon null, and drawIcon then skips the marker.
        try {
            icon = BitmapFactory.decodeResource(context.getResources(), settings.crossRectInnerResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean removeWallAt(float x, float y) {
        if (model.getExteriorWalls() != null && model.getExteriorWalls().size() >= 1) {
            // 倒着循环，优先移除最后添加的命中墙
            for (int index = model.getExteriorWalls().size() - 1;index >= 0; index--) {
                Wall wall = model.getExteriorWalls().get(index);
                boolean startIsLower = wall.getStartY() < wall.getEndY();
                float cx = startIsLower ? wall.getStartX() : wall.getEndX();
                float cy = startIsLower ? wall.getStartY() : wall.getEndY();
                // The hit radius is 1.2 × markerRadius × scale; radius 5 and scale 3 give 18, a
                // little beyond the 15-unit half-width of the drawn marker.
                if (WallGeometry.isWithinDistance(x, y, cx, cy, settings.markerRadius * scale * 1.2f)) {
                    model.getExteriorWalls().remove(wall);
                    // Returning at the first hit means one tap removes at most one wall.
                    return true;
                }
            }
        }
        return false;
    }

    public void draw(Canvas canvas, boolean isDrag, float sx, float sy, float ex, float ey) {
        drawWalls(canvas);
        drawPreviewLine(canvas, isDrag, sx, sy, ex, ey);
    }

    /**
     * Returns true, so MapEditView keeps the gesture for drawing, only in mode 1 when the tap hits
     * no marker; a hit removes that wall and returns false.
     */
    boolean canPlaceAt(int x1, int y1) {
        if (mode != 1) {
            return false;
        }
        return !removeWallAt(x1, y1);
    }

    void addWall(boolean isDrag, float sx, float sy, float ex, float ey) {
        if (mode != 1) {
            return;
        }
        // A tap with no movement adds nothing, so only drags create walls.
        if (!isDrag) {
            return;
        }

        // At the cap, listener gets type 0 and the wall is dropped.
        if (model.getExteriorWalls().size() >= settings.crossSize) {
            if (listener != null) {
                listener.onLimitReached(0);
            }
            return;
        }

        Wall newWall = new Wall();
        // Coordinates are stored in the map units that MapEditView passed in.
        newWall.setCoordinates(sx, sy, ex, ey);
        model.getExteriorWalls().add(newWall);
    }

    public void setModel(FloorPlanData model) {
        // A null model is ignored and the previous one is kept.
        if (model == null) {
            return;
        }
        this.model = model;
    }

    public void setPlanData(MapDrawState planData) {
        if (planData == null) {
            return;
        }
        scale = planData.getCount();
        // Both strokes become count × dimScale, so walls thicken as the plan's count grows.
        wallPaint.setStrokeWidth(scale * settings.dimScale);
        dashPaint.setStrokeWidth(scale * settings.dimScale);
    }

    void setListener(MapViewListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
