/*
 * Converts a pixel position on the map bitmap to screen coordinates by scaling it into the
 * rectangle where the bitmap is currently drawn.
 */
package com.soltavan.Backome.rtc.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

public class MapCoordinates {
    /** 坐标转换*/
    public static PointF toViewPoint(RectF viewRect, int width, int height, Point point) {
        // 从地图坐标(基于地图图片左上角的坐标)转换为映射在屏幕上的坐标
        // 首先把地图坐标转换为基于地图图片的百分比
        float px = (float)point.x / (float)width;
        float py = (float)point.y / (float)height;
        // Example: point (50, 20) on a 200x100 map gives 0.25 and 0.2, and a viewRect at left 10,
        // top 0, 400 wide and 200 tall gives (110, 40).
        return new PointF(viewRect.left + px * viewRect.width(),
                viewRect.top + py * viewRect.height());
    }
}
