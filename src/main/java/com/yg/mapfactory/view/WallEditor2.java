/*
 * Draws the interior walls of a FloorPlanData on a canvas. Only when the view type is 6 does it
 * let the user select a wall, move it, stretch it from corner C, or delete it by tapping corner D.
 * The caller calls onTouchDown to pick a wall and a mode, calls draw during the gesture with the
 * start and end points to show a dashed preview, and calls onTouchUp to write the same geometry
 * into the wall. The selected wall and the edit mode carry state between these calls. Until
 * setScale is called, the scale is 0, so the corner handles and their hit radius are zero.
 */
package com.yg.mapfactory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import com.yg.mapfactory.FloorPlanData;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapStyle;
import com.yg.mapfactory.model.Wall;

import java.util.ArrayList;

import app.geometry.WallGeometry;

/**
 * 墙体编辑：选中、拖拽、拉伸与删除
 */
public class WallEditor2 {

    /**
     * Set by onTouchDown, read by drawing and onTouchUp, and put back to Normal after each touch
     * up or view type change.
     */
    private DragMode editMode;//编辑模式
    private Paint strokePaint;//边框画笔
    private Paint fillPaint;//填充画笔
    private Paint dashPaint;//虚线画笔
    /**
     * Drawn at corner D, which deletes the wall when tapped. It stays null if decoding fails, and
     * then no handle is drawn.
     */
    private Bitmap cornerBitmapD;//D点
    /**
     * Drawn at corner C, the stretch handle.
     */
    private Bitmap cornerBitmapC;//C点

    /**
     * Taken from MapDrawState.getCount in setScale. It multiplies handle size, hit radius and
     * stroke widths.
     */
    private int scale;
    private Context mContext;
    private MapStyle mStyle;
    private FloorPlanData mWallManager;
    /**
     * Compared by reference, never by value, both for drawing and for removal.
     */
    private Wall selectedWall;
    private int viewType;

    /**
     * Paints and handle bitmaps are made once here and reused for every draw.
     */
    WallEditor2(Context context, MapStyle style, FloorPlanData wallManager, int vieType) {
        this.mContext = context;
        this.mStyle = style;
        this.mWallManager = wallManager;
        this.viewType = vieType;
        // 初始化所有需要用到的paint
        initPaints();
    }

    //初始化所有需要用到的paint
    private void initPaints() {
        //边框样式
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(2);//宽度大小，单位：像素
        strokePaint.setStyle(Paint.Style.STROKE);//空心
        strokePaint.setAntiAlias(true);//抗锯齿
        strokePaint.setAlpha(255);//透明度

        //内容填充样式
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(2);//宽度大小，单位：像素
        fillPaint.setStyle(Paint.Style.FILL);//填充
        fillPaint.setAntiAlias(true);//抗锯齿
        // This alpha is not the one used for drawing: drawWalls sets the color and alpha again on
        // each pass.
        fillPaint.setAlpha(102);//透明度

        //虚线样式
        dashPaint = new Paint();
        dashPaint.setStrokeWidth(2);//宽度大小，单位：像素
        dashPaint.setStyle(Paint.Style.STROKE);//空心
        dashPaint.setAlpha(255);//透明度
        //虚线样式
        PathEffect efforts = new DashPathEffect(new float[]{10, 5}, 0);
        // A dash of 10 pixels followed by a gap of 5 pixels, starting at phase 0.
        dashPaint.setPathEffect(efforts);

        editMode = DragMode.Normal;
        try {
            //加载本地图片
            cornerBitmapD = BitmapFactory.decodeResource(mContext.getResources(), mStyle.crossRectResId);
            cornerBitmapC = BitmapFactory.decodeResource(mContext.getResources(), mStyle.laserZoomRectResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 纯绘图（不修改数据）
    public void draw(Canvas canvas, float startX, float startY, float endX, float endY) {
        // 1. 永远先画墙体
        drawWalls(canvas);
        // 2. 如果正在拖拽/拉伸，额外画一条虚线预览
        drawDragPreview(canvas, startX, startY, endX, endY);
    }

    // 1. 画墙体
    private void drawWalls(Canvas canvas) {
        // Nothing is drawn when the plan has no interior wall list.
        if (mWallManager.getInteriorWalls() == null) {
            return;
        }
        ArrayList<Wall> walls = mWallManager.getInteriorWalls();
        dashPaint.setColor(mStyle.mopForbiddenColor);
        strokePaint.setColor(mStyle.mopForbiddenColor);
        fillPaint.setColor(mStyle.mopForbiddenColor);
        // setColor replaces the paint's alpha along with the color, so the fill alpha of 64 has to
        // be set after it.
        fillPaint.setAlpha(64);

        for (Wall wall : walls) {
            // While a wall is being dragged or stretched, only its dashed preview is drawn, so the
            // original does not show twice.
            if (selectedWall != null && selectedWall == wall && (editMode == DragMode.Stretch || editMode == DragMode.Drag)) {
                //正在对某个墙体进行“拉伸”或“拖拽”操作时，不应该画当前墙体
                continue;//直接跳过后续，不进行绘制
            }
            PointF a = wall.getPointA();
            PointF b = wall.getPointB();
            PointF c = wall.getPointC();
            PointF d = wall.getPointD();
            // The outline runs A, B, C, D and closes back to A, so the points must follow each
            // other around the quad.
            Path one = new Path();
            one.moveTo(a.x, a.y);
            one.lineTo(b.x, b.y);
            one.lineTo(c.x, c.y);
            one.lineTo(d.x, d.y);
            one.close();
            // In view type 6, the selected wall is drawn as a dashed outline with its two handles
            // instead of filled. All other walls are filled, then stroked.
            if (viewType == 6) {
                if (selectedWall != null && selectedWall == wall) {//被选择了，就画边框
                    canvas.drawPath(one, dashPaint);
                    //画D角
                    drawCornerHandle(canvas, d, cornerBitmapD);
                    //画C角
                    drawCornerHandle(canvas, c, cornerBitmapC);
                } else {//没有被选择，就画内容填充
                    canvas.drawPath(one, fillPaint);//画填充
                    canvas.drawPath(one, strokePaint);//画边框
                }
            } else {//画内容填充
                canvas.drawPath(one, fillPaint);
                canvas.drawPath(one, strokePaint);//画边框
            }
        }
    }

    // 2. 画拖拽预览（虚线，已经是改好后的）
    private void drawDragPreview(Canvas canvas, float startX, float startY, float endX, float endY) {
        if (viewType != 6) {
            return;
        }
        if (selectedWall == null) {
            return;
        }
        // The preview uses the same formulas as onTouchUp, so what is drawn is exactly what a
        // release would commit.
        switch (editMode) {
            case Stretch: {
                // A stays fixed and C follows the finger, so the wall stays axis-aligned. For
                // example, A(10,10) and end (50,30) give C(50,30), B(10,30) and D(50,10).
                PointF a = selectedWall.getPointA();
                PointF c = new PointF(endX, endY);
                PointF b = new PointF(a.x, endY);
                PointF d = new PointF(endX, a.y);
                drawQuad(a, b, c, d, canvas);
                break;
            }
            case Drag: {
                // All four corners move by the finger's offset. For example, start (100,100) and
                // end (120,90) shift every corner by (20,-10).
                float disX = endX - startX;
                float disY = endY - startY;
                PointF a = new PointF(selectedWall.getPointA().x + disX, selectedWall.getPointA().y + disY);
                PointF b = new PointF(selectedWall.getPointB().x + disX, selectedWall.getPointB().y + disY);
                PointF c = new PointF(selectedWall.getPointC().x + disX, selectedWall.getPointC().y + disY);
                PointF d = new PointF(selectedWall.getPointD().x + disX, selectedWall.getPointD().y + disY);
                drawQuad(a, b, c, d, canvas);
                break;
            }
        }
    }

    private void drawQuad(PointF a, PointF b, PointF c, PointF d, Canvas canvas) {
        Path path = new Path();
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.lineTo(d.x, d.y);
        path.close();
        dashPaint.setColor(mStyle.mopForbiddenColor);
        canvas.drawPath(path, dashPaint);
        //画D角
        drawCornerHandle(canvas, d, cornerBitmapD);
        //画C角
        drawCornerHandle(canvas, c, cornerBitmapC);
    }

    // 画手柄
    private void drawCornerHandle(Canvas canvas, PointF pt, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The handle is a square of markerRadius*2*scale centred on the corner. For example,
        // radius 8 and scale 2 give a 32-pixel square from 16 left to 16 right of the point.
        float handleSize = mStyle.markerRadius * 2 * scale;//手柄的整个宽度
        canvas.drawBitmap(bitmap, null, new RectF(pt.x - handleSize / 2, pt.y - handleSize / 2, pt.x + handleSize / 2, pt.y + handleSize / 2), strokePaint);
        //canvas.drawBitmap(bitmap, null, rectF, paint)：第 2 个参数用于选择要绘制位图（bitmap）中的一部分。如果想要使用整个位图，需要该参数设置为 null。
        //第 4 个参数的 paint，用于设置各种绘图参数，如透明度、颜色、抗锯齿等，以及对位图进行处理。
    }

    /**
     * @return true 代表点中一个 handle（拉伸/删除）或点中一块墙体（拖拽），false 表示没有点中墙体
     */
    boolean onTouchDown(int x, int y) {
        // Outside view type 6, touches never select or edit a wall.
        if (viewType != 6) {
            return false;
        }
        if (selectedWall != null) {
            // The hit radius is 1.2 times markerRadius*scale. C is tested first, so when both
            // handles are in range the touch stretches rather than deletes.
            boolean hitDetected2 = WallGeometry.isWithinDistance(x, y, selectedWall.getPointC().x, selectedWall.getPointC().y, mStyle.markerRadius * scale * 1.2f);
            boolean hitDetectedD = WallGeometry.isWithinDistance(x, y, selectedWall.getPointD().x, selectedWall.getPointD().y, mStyle.markerRadius * scale * 1.2f);
            if (hitDetected2) {
                editMode = DragMode.Stretch;
                return true;              // 点中拉伸点
            } else if (hitDetectedD) {
                // Del only arms the deletion; the wall is removed in onTouchUp.
                editMode = DragMode.Del;
                return true;                      // 点中删除点
            } else {                                       // 没点中手柄 -> 重新查找点中的墙
                editMode = DragMode.Normal;
                // A miss clears the selection, because the assignment stores the null result.
                if ((selectedWall = WallGeometry.findWallAt(mWallManager.getInteriorWalls(), x, y)) == null) {
                    return false;                           // 没点到墙
                }
                editMode = DragMode.Drag;
                return true;
            }
        } else {
            if ((selectedWall = WallGeometry.findWallAt(mWallManager.getInteriorWalls(), x, y)) == null) {
                return false;                           // 没点到墙
            }
            editMode = DragMode.Drag;
        }
        return true;
    }

    void onTouchUp(boolean isEdited, float startX, float startY, float endX, float endY) {
        if (viewType != 6) {
            return;
        }
        if (selectedWall == null) {
            return;
        }
        switch (editMode) {
            case Stretch:
                // isEdited false means the finger did not move, so the wall keeps its shape. Only
                // C, B and D change, and A remains the anchor.
                if (isEdited) {
                    PointF a = selectedWall.getPointA();
                    PointF c = new PointF(endX, endY);
                    PointF b = new PointF(a.x, endY);
                    PointF d = new PointF(endX, a.y);
                    selectedWall.setPointC(c).setPointB(b).setPointD(d);
                }
                break;
            case Drag: {
                if (isEdited) {
                    float disX = endX - startX;
                    float disY = endY - startY;
                    PointF a = new PointF(selectedWall.getPointA().x + disX, selectedWall.getPointA().y + disY);
                    PointF b = new PointF(selectedWall.getPointB().x + disX, selectedWall.getPointB().y + disY);
                    PointF c = new PointF(selectedWall.getPointC().x + disX, selectedWall.getPointC().y + disY);
                    PointF d = new PointF(selectedWall.getPointD().x + disX, selectedWall.getPointD().y + disY);
                    // Each corner is replaced with a new PointF rather than changed in place.
                    selectedWall.setPointA(a).setPointB(b).setPointC(c).setPointD(d);
                }
                break;
            }
            case Del:
                // Deletion ignores isEdited, so tapping corner D and releasing is enough.
                removeSelectedWall();
                selectedWall = null;
                break;
        }
        // Any touch up ends the edit, so the next gesture starts from Normal.
        editMode = DragMode.Normal;
    }

    // 辅助方法：删除选中的墙体
    private void removeSelectedWall() {
        ArrayList<Wall> walls = mWallManager.getInteriorWalls();
        if (walls == null || walls.size() < 1) {
            return;
        }
        // Searches from the end and removes only the first identical reference it finds; a wall
        // whose values are equal but is another object is kept.
        for (int i = walls.size() - 1; i >= 0; i--) {
            Wall wall = walls.get(i);
            if (selectedWall == wall) {
                walls.remove(i);
                return;
            }
        }
    }

    public void setSelectedWall(Wall selectedWall) {
        this.selectedWall = selectedWall;
    }

    public void setWallManager(FloorPlanData wallManager) {
        // A null plan is ignored, so the previous plan stays in use.
        if (wallManager == null) {
            return;
        }
        this.mWallManager = wallManager;
    }

    public void setScale(MapDrawState state) {
        if (state == null) {
            return;
        }
        this.scale = state.getCount();
        // Each paint's stroke width becomes scale times the style's dimScale. For example, scale 3
        // and dimScale 1.5 give 4.5 pixels.
        strokePaint.setStrokeWidth((scale) * mStyle.dimScale);//宽度大小，单位：像素
        fillPaint.setStrokeWidth(scale * mStyle.dimScale);//宽度大小，单位：像素
        dashPaint.setStrokeWidth(scale * mStyle.dimScale);//宽度大小，单位：像素
    }

    public void setViewType(int viewType) {
        // Switching view type drops the selection and any edit in progress, so a wall chosen in
        // type 6 is not kept in other types.
        this.viewType = viewType;
        editMode = DragMode.Normal;
        selectedWall = null;
    }
}
