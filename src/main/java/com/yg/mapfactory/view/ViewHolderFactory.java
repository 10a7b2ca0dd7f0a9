/*
 * Renders a floor plan as an Android view: partitions appear as icons or name labels at screen
 * positions mapped from their centers, and the walls in a FloorPlanData appear as dashed segments
 * with round grips, drawn through a stored transform matrix. Callers supply a MapDrawState
 * (partitions plus a count that scales strokes and grips), the wall store, the map rectangle and
 * matrix via updateMapTransform, and an operating mode, where only mode 8 draws partitions and
 * accepts taps or drags. handleTap toggles the partition under a point with a size animation and
 * reports it to the listener. A drag begins on ACTION_DOWN near an end of the first wall, follows
 * the finger through touchPoint, and on ACTION_UP is snapped against the checked partition's
 * outline before being written into the wall. updateMapTransform must run before touch events
 * arrive, because converting touch coordinates reads mapRect directly.
 */
package com.yg.mapfactory.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.geometry.WallGeometry;

import com.yg.mapfactory.FloorPlanData;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.MapStyle;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.model.Wall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 地图 View
 */
@SuppressLint("ViewConstructor")
public class ViewHolderFactory extends View
{

    /**
     * 画线的笔
     */
    private Paint linePaint;

    /**
     * 画填充的笔
     */
    private Paint fillPaint;

    /**
     * 画文字的笔
     */
    private Paint textPaint;

    /**
     * 地图的矩形区域
     */
    private RectF mapRect;

    /**
     * 地图样式
     */
    private MapStyle style;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据
     */
    private MapDrawState plan;

    /**
     * 墙模型
     */
    private FloorPlanData wallStore;

    /**
     * 选中的分区图标
     */
    private Bitmap checkedIcon;

    /**
     * 未选中且无名称的分区图标
     */
    private Bitmap uncheckedIcon;

    /**
     * 未选中且有名称的分区图标
     */
    private Bitmap plainIcon;

    /**
     * 地图事件监听
     */
    private MapViewListener listener;

    /**
     * 编辑模式
     */
    private int mode;

    /**
     * 当前拖动墙的哪一个端点
     */
    private LineEnd dragEnd;

    /**
     * 当前拖动的墙
     */
    private Wall dragWall;

    /**
     * 动态矩阵涉及的值的缓存
     */
    private float[] matrixValues = new float[9];

    /**
     * 用于缩放拖动移动地图的矩阵
     */
    private Matrix matrix = new Matrix();

    /**
     * 画虚线的笔
     */
    private Paint dashPaint;

    /**
     * 触摸时当前点
     */
    private PointF touchPoint;

    /**
     * 触摸时按下的点
     */
    private PointF downPoint;

    /**
     * 触摸监听
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Touch handling for wall dragging: DOWN picks up a wall end, MOVE only moves touchPoint
        // and redraws, and UP commits through releaseWall. Points are converted to map coordinates
        // with toMapCoords before they are stored.
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false from DOWN leaves the gesture unconsumed, so this listener
                    // receives no MOVE or UP for it; mode 0 therefore turns editing off
                    // completely.
                    if(mode==0){//不能编辑直接退出
                        return false;
                    }
                    //记下触摸点
                    downPoint = toMapCoords(motionEvent.getX(), motionEvent.getY());
                    // touchPoint starts equal to downPoint, so an UP with no MOVE in between
                    // releases the end at the press position.
                    touchPoint=downPoint;
                    //按下选点
                    return tryGrabAtDown();
                case MotionEvent.ACTION_MOVE:
                    //拖动更新当前选点
                    touchPoint = toMapCoords(motionEvent.getX(), motionEvent.getY());
                    // The stored wall is not changed while moving; drawWalls draws the dragged end
                    // at touchPoint until UP.
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    //保存选点
                    releaseWall(touchPoint);
                    break;
            }
            return true;
        }
    };

    /**
     * Stores the style, context and wall store, then initPaints registers the touch listener and
     * builds the paints and icons. The plan stays null until setData(MapDrawState) is called, and
     * until then drawing and tapping do nothing.
     */
    ViewHolderFactory(Context context, MapStyle style, FloorPlanData wallStore) {
        super(context);
        this.style = style;
        this.context = context;
        this.wallStore = wallStore;
        initPaints();
    }

    /**
     * 画勾
     */
    private void drawArrow(RectF rect, Canvas canvas) {
        // Draws a check mark inside rect as two white strokes, from (20% width, vertical center)
        // to (40% width, 80% height) to (80% width, 32% height). It changes linePaint's color and
        // width, which later drawing code sets again before use.
        PointF stsrt = new PointF(rect.left + rect.width() * 0.2f, rect.centerY());
        PointF center = new PointF(rect.left + rect.width() * 0.4f, rect.top + rect.height() * 0.8f);
        PointF end = new PointF(rect.left + rect.width() * 0.8f, rect.top + rect.height() * 0.32f);
        linePaint.setColor(0xffffffff);
        linePaint.setStrokeWidth(2);
        canvas.drawLine(stsrt.x, stsrt.y, center.x, center.y, linePaint);
        canvas.drawLine(center.x, center.y, end.x, end.y, linePaint);
    }

    /**
     * 找到哪个分区被选中
     */
    private Partition findChecked(ArrayList<Partition> partitions) {
        // Returns the first checked partition in list order, or null for a null list or when none
        // is checked.
        if (partitions == null)
            return null;
        for (Partition i : partitions) {
            if (i.isChecked) {
                return i;
            }
        }
        return null;
    }

    /**
     * 构造安全点列表
     */
    @NonNull
    private ArrayList<PointF> buildCorners(PointF start, Partition partition, PointF end) {
        //分区轮廓安全点交点
        ArrayList<PointF> corners = WallGeometry.getIntersectionsWithPolygon(partition.vertexList, start, end, false);
        // Collects the polygon points for the segment, then adds both end points, giving a list
        // that snapPoint can walk along the segment.
        ArrayList<PointF> newList = new ArrayList<>();
        newList.addAll(corners);

        //加入起点和末点
        newList.add(start);
        // start was added just above, so this call finds it and adds nothing; end is added only
        // when no point with equal coordinates is already present, since PointF compares by x and
        // y.
        addPointIfAbsent(newList, start);
        addPointIfAbsent(newList, end);

        //排序
        boolean isChangedX = start.x != end.x;
        Collections.sort(newList, new Comparator<PointF>() {
            @Override
            public int compare(PointF first, PointF second) {
                if (isChangedX) {
                    if (second.x - first.x > 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    if (second.y - first.y > 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }
        });

        return newList;
    }

    /**
     * 初始化画笔
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initPaints() {
        // The software layer type is set at the end of this method using linePaint.
        setOnTouchListener(touchListener);
        float density = getResources().getDisplayMetrics().density;
        // Icon sizes are converted in place on the MapStyle, so the style holds pixel values
        // afterwards, and every view built with the same style object multiplies them again.
        style.partUncheckedSize *= density;
        style.partCheckedSize *= density;

        linePaint = new Paint();
        linePaint.setColor(style.trackColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setAlpha(0xFF);


        fillPaint = new Paint();
        fillPaint.setColor(0xffffb63f);
        fillPaint.setStrokeWidth(2);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setAntiAlias(true);
        fillPaint.setAlpha(0xFF);

        // The label size is converted from sp to pixels; drawNameChip and drawNameBadge later
        // rescale this paint by the partition's animation factor.
        float px = WallGeometry.spToPx(context, style.labelSize);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(px);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setFakeBoldText(false);

        dashPaint = new Paint();
        dashPaint.setColor(style.trackColor);
        dashPaint.setStrokeWidth(2);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setAlpha(255);
        dashPaint.setAntiAlias(true);
        // Dashes are 10 px drawn and 8 px skipped, starting at phase 0.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));

        // decodeResource returns null when a resource cannot be decoded; drawIcon skips a null
        // bitmap.
        checkedIcon = BitmapFactory.decodeResource(context.getResources(), style.partCheckedResId);
        uncheckedIcon = BitmapFactory.decodeResource(context.getResources(), style.partUncheckedUnnamedResId);
        plainIcon = BitmapFactory.decodeResource(context.getResources(), style.partUncheckedNamedResId);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, linePaint);
    }

    /**
     * 切换试图中的分区的选中状态
     *
     * @return 切换的区域对象
     */
    private Partition toggleAt(PointF point) {
        // Returns null without a plan or partition list, so a tap then does nothing.
        if (plan == null || plan.getPartitions() == null) {
            return null;
        }

        ArrayList<Partition> partitions = plan.getPartitions();
        Partition partition;
        // The list is searched from the end, so where polygons overlap, the partition later in the
        // list, which is drawn later and sits on top, wins.
        for (int i = partitions.size() - 1; i >= 0; i--) {
            partition = partitions.get(i);
            if (WallGeometry.isPointInPolygon(partition.vertexList, point)) {
                // The animation is picked from the state before the flip: an unchecked partition
                // grows in with animateCheck, and a checked one settles with animateUncheck.
                if (!partition.isChecked) {
                    animateCheck(partition, style.partCheckedSize);
                } else {
                    animateUncheck(partition, style.partUncheckedSize);
                }
                partition.isChecked = !partition.isChecked;
                return partition;
            }
        }
        return null;
    }

    /**
     * 让选中的端点移动到当前手指抬起的位置
     */
    private void moveWallEnd(PointF point) {
        // Without an active drag there is nothing to move; this check also keeps snapPoint from
        // switching on a null dragEnd.
        if (dragWall == null || dragEnd == null) {
            return;
        }

        // snapPoint can also rewrite the opposite end of the wall, so both ends may change on
        // release.
        PointF corner = snapPoint(point);
        switch (dragEnd) {
            case Start:
                dragWall.setStartX(corner.x);
                dragWall.setStartY(corner.y);
                break;
            case End:
                dragWall.setEndX(corner.x);
                dragWall.setEndY(corner.y);
                break;
        }
    }

    /**
     * 更新视图
     */
    private void refresh() {
        // Recomputes each partition's screen center from mapRect before invalidating, so a frame
        // drawn after this uses current positions.
        updateViewRects();
        invalidate();
    }

    /**
     * 尝试抓起端点
     */
    private boolean tryGrabWall(PointF touchPoint) {
        // Only the first wall in the store can be grabbed.
        ArrayList<Wall> walls = wallStore.getBalconyWalls();
        if (walls == null || walls.size() < 1) {
            return false;
        }

        // The grab radius grows with the plan count. Example: count 2 and trackWidth 10 give 24,
        // and the test below uses twice that, 48 map units around each end.
        float gripRadius = plan.getCount() * style.trackWidth * 1.2f;

        Wall wall = walls.get(0);
        // The start is tested first, so when both ends lie within reach the start is taken.
        if (WallGeometry.isWithinDistance(touchPoint.x, touchPoint.y, wall.getStartX(), wall.getStartY(), gripRadius * 2)) {
            dragEnd = LineEnd.Start;
            dragWall = wall;
            return true;
        }

        if (WallGeometry.isWithinDistance(touchPoint.x, touchPoint.y, wall.getEndX(), wall.getEndY(), gripRadius * 2)) {
            dragEnd = LineEnd.End;
            dragWall = wall;
            return true;
        }
        return false;
    }

    /**
     * 取消除指定分区外所有分区的选中状态
     */
    private void uncheckOthers(Partition me) {
        // Clears isChecked and both animation fields on every partition except me; passing null
        // clears all of them, which clearSelection relies on.
        if (plan == null || plan.getPartitions() == null) {
            return;
        }

        Partition item;
        ArrayList<Partition> temp = plan.getPartitions();
        for (int i = temp.size() - 1; i >= 0; i--) {
            item = temp.get(i);
            if (item != me) {
                item.isChecked = false;
                // Zeroed fields make drawIcon fall back to the base size and the label code fall
                // back to a factor of 1.0.
                item.partAnimW = 0;
                item.partAnimV = 0;
            }
        }
    }

    /**
     * 非选中状态的房间动画缩放尺寸
     */
    private void animateUncheck(final Partition target, final float baseW) {
        // Shrinks the drawn width from 1.5 times baseW to baseW over 150 ms. Example: baseW 40
        // goes 60 to 40 while partAnimV goes 1.5 to 1.0.
        final float fromScale = 1.5f;
        target.partAnimW = baseW * fromScale;
        target.partAnimV = target.partAnimW / baseW;
        ValueAnimator animator = ValueAnimator.ofFloat(target.partAnimW, baseW);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the width and its ratio to baseW, then invalidates so the icon
                // or label is redrawn at that size.
                target.partAnimW = (float) animation.getAnimatedValue();
                target.partAnimV = target.partAnimW / baseW;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 更新分区位置矩形，刷新布局用
     */
    private void updateViewRects() {
        // No-op until a plan with partitions is set.
        if (plan == null) {
            return;
        }
        ArrayList<Partition> partitions = plan.getPartitions();

        if (partitions == null) {
            return;
        }

        //映射分区中心到矩形上
        for (Partition partition : partitions) {
            // Fills each partition's centerForView from its center, mapRect and style.scale, and
            // the draw methods read only centerForView. mapRect has to be set by
            // updateMapTransform before this runs.
            WallGeometry.mapPointToRect(mapRect, style.scale, style.scale, partition.center, partition.centerForView, 0.5f, 0.5f);
        }
    }

    /**
     * 屏幕坐标转地图坐标
     */
    private PointF toMapCoords(float srcX, float srcY) {
        // One factor from the rectangle width is used for both axes. Example: mapRect left 100,
        // width 800 and style.scale 400 give a factor of 2, so screen x 300 maps to (300-100)/2 =
        // 100.
        float scaleX = mapRect.width() / style.scale;
        return new PointF((srcX - mapRect.left) / scaleX, (srcY - mapRect.top) / scaleX);
    }

    /**
     * 选中状态下的动画
     *
     * @param target 目标分区
     * @param baseW  基础尺寸
     */
    private void animateCheck(final Partition target, final float baseW) {
        // Pops the drawn width from 0.5 times baseW up to 1.2 times, then back to baseW over 200
        // ms. Example: baseW 40 goes 20, 48, 40.
        final float fromScale = 0.5f;
        final float endScale = 1.2f;
        target.partAnimW = baseW * fromScale;
        target.partAnimV = target.partAnimW / baseW;
        ValueAnimator animator = ValueAnimator.ofFloat(target.partAnimW, baseW * endScale, baseW);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.partAnimW = (float) animation.getAnimatedValue();
                target.partAnimV = target.partAnimW / baseW;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 画分区标签
     *
     * @param canvas     画布
     * @param partitions 分区列表
     */
    private void drawLabelledPartitions(Canvas canvas, ArrayList<Partition> partitions) {
        // Label style (roomIconType 1): named partitions get a badge when checked and a chip when
        // not, and unnamed ones get an icon.
        for (Partition partition : partitions) {
            PointF pushPos = partition.centerForView;
            // Partitions without a computed screen center are skipped.
            if (pushPos == null) {
                continue;
            }

            //判断是否有名称
            if (partition.displayRoomName != null && partition.displayRoomName.length() > 0) {
                //根据是否选中，绘制不同的风格
                if (partition.isChecked) {
                    drawNameBadge(canvas, partition.displayRoomName, pushPos, partition);
                } else {
                    drawNameChip(canvas, partition.displayRoomName, pushPos, partition);
                }
            } else {
                if (partition.isChecked) {
                    drawIcon(partition, canvas, pushPos, checkedIcon, style.partCheckedSize);
                } else {
                    drawIcon(partition, canvas, pushPos, uncheckedIcon, style.partUncheckedSize);
                }
            }
        }
    }

    /**
     * 画房间图标
     */
    private void drawIconPartitions(Canvas canvas, ArrayList<Partition> partitions) {
        // Icon style (roomIconType 0): named partitions show their name with an icon above it, and
        // unnamed ones show only the icon.
        Partition partition;
        for (int i = 0; i < partitions.size(); i++) {
            partition = partitions.get(i);
            PointF pushPos = partition.centerForView;
            if (pushPos == null) {
                continue;
            }

            if (partition.displayRoomName != null && partition.displayRoomName.length() > 0) {
                drawNameWithIcon(partition, canvas, partition.displayRoomName, pushPos);
            } else {
                if (partition.isChecked) {
                    drawIcon(partition, canvas, pushPos, checkedIcon, style.partCheckedSize);
                } else {
                    drawIcon(partition, canvas, pushPos, uncheckedIcon, style.partUncheckedSize);
                }
            }
        }
    }

    /**
     * 画图标
     *
     * @param canvas    画布
     * @param pushPos   位置
     * @param bitmap    位图
     * @param baseW     正常大小
     */
    private void drawIcon(Partition partition, Canvas canvas, PointF pushPos, Bitmap bitmap, float baseW) {
        // Skips drawing when the icon failed to decode.
        if (bitmap == null) {
            return;
        }
        // During an animation partAnimW overrides the base width; 0 means no animation is in
        // progress.
        float nowW = partition.partAnimW > 0 ? partition.partAnimW : baseW;
        // Height keeps the bitmap's aspect ratio. Example: a 30x40 bitmap at width 30 gets height
        // 40.
        float aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        float nowH = nowW / aspectRatio;
        float halfW = nowW / 2;
        // halfH holds the whole height, so the rectangle below is centered horizontally and its
        // bottom edge sits on pushPos.y; the icon stands above the point.
        float halfH = nowH;
        RectF iconRect = new RectF(pushPos.x - halfW, pushPos.y - halfH, pushPos.x + halfW, pushPos.y);
        canvas.drawBitmap(bitmap, null, iconRect, linePaint);
    }

    /**
     * 画拖动墙端点
     *
     * @param partitions 分区
     * @param canvas     画布
     * @param wall       墙
     * @param touchPoint 抓起点
     */
    private void drawWallDrag(ArrayList<Partition> partitions, Canvas canvas, Wall wall, PointF touchPoint) {
        // Draws the wall from the finger position to the end that is not being dragged. dragEnd
        // must be non-null here, which drawWalls checks before calling.
        switch (dragEnd) {
            case Start:
                drawWall(partitions, touchPoint, new PointF(wall.getEndX(), wall.getEndY()), canvas);
                break;
            case End:
                drawWall(partitions, touchPoint, new PointF(wall.getStartX(), wall.getStartY()), canvas);
                break;
        }
    }

    /**
     * 画房间名标签
     */
    private void drawNameChip(Canvas canvas, String name, PointF pos, Partition partition) {
        // partAnimV scales the font during the selection animation and is 1.0 otherwise.
        float nowW = partition.partAnimV > 0 ? partition.partAnimV : 1.0f;
        float fontSize = WallGeometry.spToPx(context, style.labelSize) * nowW;
        textPaint.setTextSize(fontSize);
        Rect txtRect = new Rect();
        textPaint.setColor(0xffffffff);
        textPaint.getTextBounds(name, 0, name.length(), txtRect);

        // The text is centered on pos: half its width to the left and half its height below, for
        // the baseline.
        PointF txtPos = new PointF(pos.x - txtRect.width() / 2.0f, pos.y + txtRect.height() / 2.0f);

        float padding = 12.0f;
        float radius = 14.0f;
        // The chip is the text bounds widened by 14 px on each side and made 12 px taller above
        // and below.
        RectF labelRect = new RectF(txtPos.x - radius, txtPos.y - txtRect.height() - padding, txtPos.x + txtRect.width() + radius, txtPos.y + padding);

        // A translucent white fill with the pill's full height as corner radius, and white text
        // drawn 2 px above the computed baseline.
        fillPaint.setColor(0x40ffffff);
        canvas.drawRoundRect(labelRect, labelRect.height(), labelRect.height(), fillPaint);
        canvas.drawText(name, txtPos.x, txtPos.y - 2, textPaint);
    }

    /**
     * 勾选房间图标和名字
     */
    private void drawNameWithIcon(Partition partition, Canvas canvas, String name, PointF pos) {
        // The text size is not set here, so it is the size textPaint last held: the converted
        // label size at first, or the scaled size left by a chip or badge.
        Rect txtRect = new Rect();
        textPaint.setColor(0xffffffff);
        textPaint.getTextBounds(name, 0, name.length(), txtRect);
        PointF txtPos = new PointF(pos.x - txtRect.width() / 2.0f, pos.y + txtRect.height() / 2.0f);
        canvas.drawText(name, txtPos.x, txtPos.y - 2, textPaint);

        // The icon's bottom edge, which drawIcon places at iconPos.y, sits 4 px above the top of
        // the text's half-height box, so the icon stands just above the name.
        PointF iconPos = new PointF(pos.x, pos.y - txtRect.height() / 2.0f - 4);
        if (partition.isChecked) {
            drawIcon(partition, canvas, iconPos, checkedIcon, style.partCheckedSize);
        } else {
            drawIcon(partition, canvas, iconPos, plainIcon, style.partUncheckedSize);
        }

    }

    /**
     * 绘制名称框
     *
     * @param canvas    画布
     * @param name      名称
     * @param pos       位置
     * @param partition 分区
     */
    private void drawNameBadge(Canvas canvas, String name, PointF pos, Partition partition) {
        // Like the chip, the font follows partAnimV during the selection animation.
        float nowW = partition.partAnimV > 0 ? partition.partAnimV : 1.0f;
        float fontSize = WallGeometry.spToPx(context, style.labelSize) * nowW;
        textPaint.setTextSize(fontSize);

        Rect txtRect = new Rect();
        textPaint.getTextBounds(name, 0, name.length(), txtRect);
        // The colored circle is sized from the text. Example: text bounds 60x20 give radius 12,
        // badge height 24 and badge width 8+24+60 = 92.
        float radius = txtRect.height() * 0.6f;
        float height = radius * 2.0f;

        // The width holds the circle diameter, an 8 px gap and the text, and the badge is centered
        // on pos.
        float virtualWidth = 8 + radius * 2 + txtRect.width();
        RectF badgeRect = new RectF(pos.x - virtualWidth / 2, pos.y - height / 2, pos.x + virtualWidth / 2, pos.y + height / 2);
        PointF prefixPos = new PointF(badgeRect.left + radius, badgeRect.centerY());
        // The text is right-aligned inside the badge and vertically centered, 2 px higher.
        PointF txtPos = new PointF(badgeRect.right - txtRect.width(), badgeRect.centerY() + txtRect.height() / 2.0f - 2);

        float padding = 12;
        float extra = 14;

        // The white box extends the badge by 14 px on each side and 12 px above and below.
        RectF boxRect = new RectF(badgeRect.left - extra, badgeRect.top - padding, badgeRect.right + extra, badgeRect.bottom + padding);
        RectF prefix = new RectF(prefixPos.x - radius, prefixPos.y - radius, prefixPos.x + radius, prefixPos.y + radius);

        fillPaint.setColor(0xffffffff);
        canvas.drawRoundRect(boxRect, boxRect.height(), boxRect.height(), fillPaint);

        // The circle uses the partition's own color, and the white check mark is drawn over it
        // inside the circle's square.
        fillPaint.setColor(partition.color);
        canvas.drawCircle(prefixPos.x, prefixPos.y, radius, fillPaint);

        drawArrow(prefix, canvas);

        textPaint.setColor(0xff696969);

        canvas.drawText(name, txtPos.x, txtPos.y, textPaint);

        // A thin grey outline finishes the box; linePaint keeps this color and width until
        // drawWall sets them again.
        linePaint.setColor(0xff979797);
        linePaint.setStrokeWidth(1);
        canvas.drawRoundRect(boxRect, boxRect.height(), boxRect.height(), linePaint);
    }

    /**
     * 绘制墙
     *
     * @param partitions 分区列表
     * @param startPoint 起点
     * @param endPoint   终点
     * @param canvas     画布
     */
    private void drawWall(ArrayList<Partition> partitions, PointF startPoint, PointF endPoint, Canvas canvas) {
        // Stroke width and grip radius both scale with the plan count, so plan must be non-null,
        // which drawWalls checks.
        linePaint.setColor(style.trackColor);
        linePaint.setStrokeWidth(plan.getCount() * style.dimScale);
        fillPaint.setColor(style.trackColor);
        // The checked partition's outline along the wall is drawn before the dashed line, so the
        // dashes appear over it.
        float gripRadius = style.trackWidth * plan.getCount();
        //选中区域的轮廓
        drawCheckedOutline(partitions, startPoint, endPoint, canvas);
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, dashPaint);

        linePaint.setColor(0xffffffff);
        // Each end is a circle filled with the track color and then ringed in white with
        // linePaint, in that order so the ring shows on top.
        canvas.drawCircle(startPoint.x, startPoint.y, gripRadius, fillPaint);
        canvas.drawCircle(startPoint.x, startPoint.y, gripRadius, linePaint);
        canvas.drawCircle(endPoint.x, endPoint.y, gripRadius, fillPaint);
        canvas.drawCircle(endPoint.x, endPoint.y, gripRadius, linePaint);
    }

    /**
     * 绘制分区
     */
    private void drawPartitions(Canvas canvas) {
        // Partitions are drawn only in mode 8 with a plan and a partition list.
        if (plan == null) {
            return;
        }
        if (mode != 8) {
            return;
        }
        ArrayList<Partition> partitions = plan.getPartitions();
        if (partitions == null) {
            return;
        }

        // roomIconType values other than 0 and 1 draw no partitions.
        switch (style.roomIconType) {
            case 0:
                drawIconPartitions(canvas, partitions);
                break;
            case 1:
                drawLabelledPartitions(canvas, partitions);
                break;
        }
    }

    /**
     * 画选中分区轮廓
     */
    private void drawCheckedOutline(ArrayList<Partition> partitions, PointF startPoint, PointF endPoint, Canvas canvas) {
        // Nothing is drawn unless some partition is checked.
        Partition partition = findChecked(partitions);
        if (partition == null) {
            return;
        }

        //线段与分区形状的相交点
        ArrayList<PointF> corners = WallGeometry.getIntersectionsWithPolygon(partition.vertexList, startPoint, endPoint, true);
        // At least two points are needed to draw a segment; they are joined in the order returned
        // into one open path.
        if (corners.size() < 2) {
            return;
        }
        Path path = new Path();
        PointF pointF;
        for (int i = 0; i < corners.size(); i++) {
            pointF = corners.get(i);
            if (i == 0) {
                path.moveTo(pointF.x, pointF.y);
            } else {
                path.lineTo(pointF.x, pointF.y);
            }
        }
        canvas.drawPath(path, linePaint);

    }

    /**
     * 更新地图区域和变换矩阵
     */
    public void updateMapTransform(RectF mapRect, Matrix matrix) {

        // The rectangle's values are copied into a field owned by this view, so later changes to
        // the caller's RectF do not affect it.
        if (this.mapRect == null) {
            this.mapRect = new RectF();
        }
        this.mapRect.set(mapRect);

        // 单位矩阵按空处理
        if (matrix != null && matrix.isIdentity()) {
            // An identity matrix is treated as null, so the stored matrix is only touched when the
            // transform really changes.
            matrix = null;
        }
        // 保存状态
        if ((matrix == null && !this.matrix.isIdentity()) || (matrix != null && !this.matrix.equals(matrix))) {
            // Matrix.set with null resets to identity; the nine values are then copied into
            // matrixValues.
            this.matrix.set(matrix);
            this.matrix.getValues(matrixValues);
        }
        // Screen centers depend on mapRect, so they are recomputed here.
        refresh();
    }

    /**
     * 尝试抓起端点
     */
    boolean tryGrabAtDown() {
        // Grabbing works only in mode 8.
        if (mode != 8) {
            return false;
        }

        return tryGrabWall(downPoint);
    }

    /**
     * 抓起结束
     */
    void releaseWall(PointF touchPoint) {
        // The end is committed first, then the drag state is cleared so drawWalls goes back to the
        // stored coordinates.
        moveWallEnd(touchPoint);
        dragEnd = null;
        dragWall = null;
    }

    /**
     * 响应点击事件
     *
     * @param point 点击的地图坐标点
     * @return 是否响应了这个点击事件
     */
    boolean handleTap(PointF point) {
        // Taps are handled only in mode 8; otherwise false tells the caller the tap was not used.
        if (mode != 8) {
            return false;
        }

        Partition partition = toggleAt(point);
        // With showZoneLabels on, checking a partition unchecks the others, giving single
        // selection; with it off several can be checked, and findChecked uses the first of them.
        if (style.showZoneLabels) {
            if (partition != null && partition.isChecked) {
                uncheckOthers(partition);
            }
        }
        //发送通知
        if (partition != null && listener != null) {
            listener.onPartitionSelected(partition);
        }
        refresh();
        // True only when the point hit a partition.
        return partition == null ? false : true;
    }

    /**
     * 在分区中间放一条横穿分区的墙
     *
     * @param view  分区
     */
    public void showWallFor(Partition view) {
        // Requires mode 8, a plan and the partition's currentRect.
        if (plan == null || mode != 8) {
            return;
        }
        // The wall runs horizontally through the rectangle's vertical center and extends len past
        // each side. Example: trackWidth 10 and count 2 give len 40, so a rect spanning x 100 to
        // 300 at centerY 200 yields (60,200) to (340,200).
        RectF rect = view.currentRect;
        if (rect == null ) {
            return;
        }
        // 两端各超出分区矩形的长度
        float len = style.trackWidth * 2 * plan.getCount();
        // Any previous walls are discarded, leaving exactly one.
        wallStore.getBalconyWalls().clear();
        wallStore.getBalconyWalls().add(new Wall().setCoordinates(rect.left - len, rect.centerY(), rect.right + len, rect.centerY()));
        refresh();
    }

    /**
     * 点不存在时才添加
     */
    public void addPointIfAbsent(ArrayList<PointF> list, PointF pointF) {
        // A null list is ignored; otherwise a linear scan compares by coordinates.
        if (list == null) {
            return;
        }
        for (PointF i : list) {
            if (i.equals(pointF)) {
                return;
            }
        }
        list.add(pointF);
    }

    /**
     * 转移安全点
     */
    public PointF snapPoint(PointF touchPoint) {
        // Returns the point unchanged unless a partition is checked and a wall exists. dragEnd
        // must be non-null, as moveWallEnd ensures.
        if (plan == null || plan.getPartitions() == null) {
            return touchPoint;
        }

        Partition current = findChecked(plan.getPartitions());
        if (current == null) {
            return touchPoint;
        }
        ArrayList<Wall> walls = wallStore.getBalconyWalls();
        if (walls == null || walls.size() < 1) {
            return touchPoint;
        }

        Wall thatWall = walls.get(0);
        PointF leftCorner = null;
        // leftCorner is a copy of the wall end that is not being dragged, so changing it does not
        // touch the wall until the write-back below.
        switch (dragEnd) {
            case Start:
                leftCorner = new PointF(thatWall.getEndX(), thatWall.getEndY());
                break;
            case End:
                leftCorner = new PointF(thatWall.getStartX(), thatWall.getStartY());
        }
        if (leftCorner == null) {
            return touchPoint;
        }

        // Snapping applies only when the touch lies inside the checked polygon; otherwise the
        // point is returned as it is.
        boolean isTouchInPolygon = WallGeometry.isPointInPolygon(current.vertexList, touchPoint);
        boolean isLeftInPolygon = WallGeometry.isPointInPolygon(current.vertexList, leftCorner);
        // Both ends inside: when they are neighbors in the sorted list, each moves one step
        // outward to the next point. Example: fixed end (2,5), touch (3,5) and points (1,5),(6,5)
        // sort to (6,5),(3,5),(2,5),(1,5), so the touch becomes (6,5) and the fixed end (1,5).
        if (isTouchInPolygon && isLeftInPolygon) {
            ArrayList<PointF> corners = buildCorners(touchPoint, current, leftCorner);

            int indexTouch = corners.indexOf(touchPoint);
            int indexLeft = corners.indexOf(leftCorner);
            // An end already at the start or end of the list stays where it is. When the two are
            // not neighbors, both points keep their values.
            if (Math.abs(indexTouch - indexLeft) == 1) {
                if (indexTouch < indexLeft) {
                    if (indexTouch == 0) {
                        touchPoint = corners.get(indexTouch);
                    } else {
                        touchPoint = corners.get(indexTouch - 1);
                    }
                    if (indexLeft + 1 == corners.size()) {
                        leftCorner.set(corners.get(indexLeft).x, corners.get(indexLeft).y);
                    } else {
                        leftCorner.set(corners.get(indexLeft + 1).x, corners.get(indexLeft + 1).y);
                    }
                } else {
                    if (indexTouch + 1 == corners.size()) {
                        touchPoint = corners.get(indexTouch);
                    } else {
                        touchPoint = corners.get(indexTouch + 1);
                    }

                    if (indexLeft == 0) {
                        leftCorner.set(corners.get(indexLeft).x, corners.get(indexLeft).y);
                    } else {
                        leftCorner.set(corners.get(indexLeft - 1).x, corners.get(indexLeft - 1).y);
                    }
                }
            }
            // The fixed end is written back to the wall in every case of this branch.
            switch (dragEnd) {
                case Start:
                    thatWall.setEndX(leftCorner.x);
                    thatWall.setEndY(leftCorner.y);
                    break;
                case End:
                    thatWall.setStartX(leftCorner.x);
                    thatWall.setStartY(leftCorner.y);
            }
        } else if (!isLeftInPolygon && isTouchInPolygon) {
            // Fixed end outside and touch inside: only the touch moves, one step away from the
            // fixed end when the two are at most two places apart. Example: fixed (0,5), touch
            // (3,5) and points (1,5),(6,5) sort to (6,5),(3,5),(1,5),(0,5), so the touch becomes
            // (6,5).
            ArrayList<PointF> corners = buildCorners(touchPoint, current, leftCorner);
            int indexTouch = corners.indexOf(touchPoint);
            int indexLeft = corners.indexOf(leftCorner);

            if (Math.abs(indexTouch - indexLeft) <= 2) {
                if (indexTouch < indexLeft) {
                    if (indexTouch == 0) {
                        touchPoint = corners.get(indexTouch);
                    } else {
                        touchPoint = corners.get(indexTouch - 1);
                    }
                } else {
                    if (indexTouch + 1 == corners.size()) {
                        touchPoint = corners.get(indexTouch);
                    } else {
                        touchPoint = corners.get(indexTouch + 1);
                    }
                }
            }
        }

        return touchPoint;
    }

    /**
     * 重新绘制
     */
    public void redraw() {
        refresh();
    }

    /**
     * 取消选中
     */
    public void clearSelection() {
        // Passing null unchecks every partition.
        uncheckOthers(null);
        refresh();
    }

    /**
     * 清除墙
     */
    public void clearWalls() {
        // The list from the store is emptied in place, so the wall store must be set.
        wallStore.getBalconyWalls().clear();
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Partitions are drawn in screen coordinates before the matrix is applied; only the walls
        // are drawn through it.
        drawPartitions(canvas);
        // save and restore keep the matrix from affecting anything drawn after the walls.
        canvas.save();
        canvas.concat(matrix);
        drawWalls(canvas);
        canvas.restore();
    }

    @Override
    public void postInvalidate() {
        // Overridden to post a full refresh to the UI thread, so screen centers are recomputed as
        // well as redrawn.
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * 绘制墙
     */
    void drawWalls(Canvas canvas) {
        // Needs a plan for stroke sizes and a wall list; partitions may be null, in which case no
        // outline is drawn.
        if (plan == null) {
            return;
        }
        ArrayList<Partition> partitions = plan.getPartitions();
        ArrayList<Wall> walls = wallStore.getBalconyWalls();
        if (walls == null) {
            return;
        }

        for (Wall wall : walls) {
            // Only the wall being dragged follows the finger, and only while dragEnd is set.
            if (dragEnd != null && wall == dragWall) {
                drawWallDrag(partitions, canvas, wall, touchPoint);
            } else {
                drawWall(partitions, new PointF(wall.getStartX(), wall.getStartY()), new PointF(wall.getEndX(), wall.getEndY()), canvas);
            }
        }
    }

    /**
     * 设置数据
     */
    public void setData(FloorPlanData data) {
        // A null store is ignored, keeping the current walls.
        if (data == null) {
            return;
        }

        this.wallStore = data;
        refresh();
    }

    /**
     * 设置监听
     */
    public void setMapViewListener(MapViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置模式
     *
     * @param mode 模式
     */
    public void setOperatingMode(int mode) {
        // Any value other than 8 hides partitions and disables taps, grabbing and showWallFor; 0
        // also leaves touches unconsumed.
        this.mode = mode;
        refresh();
    }

    /**
     * 设置数据
     */
    public void setData(MapDrawState data) {
        // A null plan is ignored.
        if (data == null) {
            return;
        }
        this.plan = data;
        // The plan count scales the solid and dashed stroke widths here; drawWall sets the solid
        // width again on every wall.
        int count = data.getCount();
        linePaint.setStrokeWidth(count * style.dimScale);
        dashPaint.setStrokeWidth(count * style.dimScale);
        refresh();
    }
}
