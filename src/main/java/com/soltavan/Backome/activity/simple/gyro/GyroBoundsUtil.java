/*
 * Lays gyro map data out for display: maps grid cells into a view rectangle, crops and mirrors
 * byte grids, builds a 128-entry colour table from flag bits, and finds the bounding box of
 * non-blank cells. The bounds all use inclusive right and bottom edges, so widths are right - left
 * + 1. applyGyroBounds ties these together for a 200×200 map, turning findContentBounds' result
 * into fractions of the map size that it hands to the PhotoViewAttacher.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.soltavan.Backome.model.GyroBean;

/**
 * gyro 显示时的裁切宽高
 */

public class GyroBoundsUtil {
    /**
     * The flag cases that map to "nothing" use 0, a fully transparent ARGB value.
     */
    private static final int FILL_NONE = 0;
    private static final int FILL_BLANK = 0;


    private static final int FILL_MAIN = 0xfffebb6c;
    private static final int FILL_SIDE = 0xfffebb6c;
    private static final int FILL_EDGE = 0xfffebb6c;
    private static final int FILL_MID =  0xfffebb6c;
    private static final int FILL_ALT = 0xfff4ded8;
    private static final int FILL_LOW = 0xfffebb6c;
    private GyroBoundsUtil() {

    }

    /**
     * Scales the cell position into the rectangle, then adds the pad in cells. Example: width 200,
     * point.x 50, padLeft 0.5, rect left 0 and width 400 gives (0.25 + 0.0025) × 400 = 101.
     */
    public static void mapPointToRect(RectF rectF, int width, int height, Point point, PointF result, float padLeft, float padTop) {

        result.set(
                rectF.left + (point.x / (float) width + padLeft / (float) width) * rectF.width(),
                rectF.top + (point.y / (float) height + padTop / (float) height) * rectF.height()
        );
    }

    /**
     * Same mapping as mapPointToRect, but it accepts fractional grid coordinates.
     */
    public static void mapPointFToRect(RectF rectF, int width, int height, PointF point, PointF result, float padLeft, float padTop) {

        result.set(
                rectF.left + (point.x / (float) width + padLeft / (float) width) * rectF.width(),
                rectF.top + (point.y / (float) height + padTop / (float) height) * rectF.height()
        );
    }

    /**
     * Copies a rectangle out of a row-major grid that is width bytes wide, one row at a time. area
     * must lie inside src, or arraycopy throws.
     */
    public static byte[] cropBytes(byte[] src, int width, Rect area) {

        // Bounds are inclusive, so left 10 and right 19 give a width of 10.
        int areaRawWidth = area.right - area.left + 1;
        int areaRawHeight = area.bottom - area.top + 1;

        byte[] target = new byte[areaRawWidth * areaRawHeight];

        for (int row = 0; row < areaRawHeight; ++row) {
            System.arraycopy(src, width * (area.top + row) + area.left, target, row * areaRawWidth, areaRawWidth);
        }

        return target;
    }

    /**
     * Widens the rect until it is symmetric about the grid centre, on each axis taking the edge
     * farther from its own border.
     */
    public static Rect mirrorRect(Rect src, int width, int height) {
        // Turns the sizes into the last valid index, so a cell at index i mirrors to width - i.
        width = width - 1;
        height = height - 1;

        Rect result = new Rect(src);

        // left
        if (width - result.left > result.right) {
            result.right = width - result.left;
        } else {
            result.left = width - result.right;
        }

        // top
        if (height - result.top > result.bottom) {
            result.bottom = height - result.top;
        } else {
            result.top = height - result.bottom;
        }

        return result;
    }


    /**
     * 按标志位生成 128 项的颜色表
     */
    public static int[] buildColorTable() {

        int[] result = new int[128];

        for (int i = 0; i < result.length; i++) {
            int color = 0;
            if (0x40 == (i & 64)) {
                color = FILL_MAIN;
            } else if (8 == (i & 8)) {
                color = FILL_SIDE;
            } else if (4 == (i & 4)) {
                color = FILL_EDGE;
            } else if (0x20 == (i & 32)) {
                color = FILL_NONE;
            } else if (3 == (i & 3)){
                color = FILL_MID;
            } else if(2 == (i&2)){
                color = FILL_ALT;
            }  else if(1 == (i&1)){
                color = FILL_LOW;
            } else{
                color = FILL_BLANK;
            }

            result[i] = color;
        }

        return result;
    }

    /**
     * 找出具有实际内容的数据范围
     * @param data 地图数据
     * @param mapWidth 地图宽度
     * @param blankValue 填充值（默认填充为 0）
     *
     */
    @Nullable
    public static Rect findContentBounds(byte[] data, int mapWidth, byte blankValue) {

        Rect result = new Rect(-1, -1, -1, -1);

        // 找 top (遍历数据，跳过一行中所有填充数值，直到找到第一个不是填充值，此时对应 index 所在行即为内容的 top)
        OUTER:
        for (int i = 0; i < data.length; i++) {

            if (data[i] != blankValue) {
                // The first non-blank index in row-major order fixes the top row. For example,
                // index 410 with mapWidth 200 gives top 2.
                result.top = (i / mapWidth);
                break OUTER;
            }
        }

        if (result.top == -1) return null;

        // 找 left (遍历列，检查每列中 top~max行 是否存在内容)
        OUTER:
        for (int col = 0; col < mapWidth; ++col) {
            for (int i = result.top * mapWidth + col; i < data.length; i += mapWidth) {
                if (data[i] != blankValue) {
                    result.left = (i % mapWidth);
                    break OUTER;
                }
            }
        }

        // 找 bottom
        OUTER:
        for (int row = (data.length / mapWidth) - 1; row >= 0; --row) {
            // Starts each row at left because the columns before left hold no content.
            for (int i = row * mapWidth + result.left, end = (row + 1) * mapWidth; i < end; ++i) {
                if (data[i] != blankValue) {
                    result.bottom = i / mapWidth;
                    break OUTER;
                }
            }
        }


        // 找 right
        for (int col = mapWidth - 1; col >= 0; --col) {
            // Walks each column upward from bottom to top only. The first hit fixes right and
            // completes the rect.
            for (int i = result.bottom * mapWidth + col; i >= result.top * mapWidth; i -= mapWidth) {
                if (data[i] != blankValue) {
                    result.right = i % mapWidth;
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * 将一个坐标点映射到另一个区域(同时将目标坐标值按 scale 缩小)
     */
    public static void mapPointCentered(RectF rectF, int width, int height, Point point, PointF result, float scale) {

        result.set(
                ((rectF.left + (point.x / (float) width + 0.5f / (float) width) * rectF.width())/scale),
                ((rectF.top + (point.y / (float) height + 0.5f / (float) height) * rectF.height())/scale)
        );
    }

    /**
     * 将 GyroBean 的有效范围移动到显示区域，以填充PhotoView
     */
    public static void applyGyroBounds(PhotoViewAttacher attacher, GyroBean gyroBean) {

        // Anything but a full 200×200 grid leaves the attacher untouched.
        if (null == gyroBean || null == gyroBean.getDatas() || gyroBean.getDatas().length != 200 * 200) {
            return;
        }

        Rect outlineRect = GyroBoundsUtil.findContentBounds(gyroBean.getDatas(), 200, (byte) 0);

        // 居中位置，直接默认 ImageView 即可，不需要裁切
        if (null == outlineRect) {
            attacher.s0(1, 1, 0, 0);
        } else {
            // right + 1 and bottom + 1 turn inclusive cell indices into end edges. Example: left
            // 50 and right 149 give 0.25 and 0.75.
            attacher.s0(
                    ((float) (outlineRect.left) / 200f),
                    ((float) (outlineRect.top) / 200f),
                    ((float)(outlineRect.right + 1 ) / 200f),
                    ((float)(outlineRect.bottom + 1 )/ 200f)
            );
        }

    }

}
