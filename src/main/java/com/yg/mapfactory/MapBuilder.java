/*
 * Converts parsed robot map payloads of several protocols into a MapDrawState that holds
 * pixel-space points, paths, bounds and room partitions. buildMap picks a builder from the type
 * string and the payload class. Each builder first works out the grid size in cells (stored as
 * selectedIndex) and the pixels per cell (stored as count). The laser builders also work out the
 * origin (cursor) and the centring offset (touchPoint), and write all of these into the state. The
 * shared helpers then read those values back from the state to place cells, cleaning paths, the
 * robot position, rooms and walls, so the state must be set up before the helpers run. Builders
 * catch their own exceptions and return whatever state was filled so far.
 */
package com.yg.mapfactory;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.geometry.WallGeometry;

import com.yg.mapfactory.model.FlowMapData;
import com.yg.mapfactory.model.GyroMapData;
import com.yg.mapfactory.model.LaserBvData;
import com.yg.mapfactory.model.LaserMapData;
import com.yg.mapfactory.model.MapBean;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.model.ProMapData;
import com.yg.mapfactory.model.RoomZoneInfoBean;
import com.yg.mapfactory.model.SelectedZoneBean;
import com.yg.mapfactory.model.Wall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地图构建器 — 将各协议地图数据转换为 MapDrawState
 */
public class MapBuilder {

    // ==================== 工具：类型转换 ====================

    /**
     * 将 ArrayList<PointF> 转为 float[] 数组
     */
    private static float[] pointFListToFloats(ArrayList<PointF> points) {
        // Null comes back as null, and an empty list gives an empty array. The output interleaves
        // x and y, so [(1,2),(3,4)] becomes {1,2,3,4}, twice the list length.
        if (points == null) {
            return null;
        }
        float[] result = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            result[i * 2]     = p.x;
            result[i * 2 + 1] = p.y;
        }
        return result;
    }

    /**
     * 将 ArrayList<Point> 转为 float[] 数组（用于地图网格数据）
     */
    private static float[] pointListToFloats(ArrayList<Point> points) {
        // Uses the same interleaved layout as pointFListToFloats, with int coordinates widened to
        // float. xValues, yValues and heights are all filled through this.
        if (points == null) {
            return null;
        }
        float[] result = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            result[i * 2]     = p.x;
            result[i * 2 + 1] = p.y;
        }
        return result;
    }

    // ==================== 工具：坐标变换 ====================

    /**
     * 坐标翻转：新 x = (size - p.y) * count，新 y = (size - p.x) * count
     */
    private static Point flipPoint(@NonNull Point p, int size, int count) {
        // Swaps the axes as well as mirroring, so the new x comes from the old y. Example with
        // size 256, count 4 and p=(10,20): x = (256-20)*4 = 944 and y = (256-10)*4 = 984. count is
        // pixels per cell, so the result is in pixels.
        return new Point((size - p.y) * count, (size - p.x) * count);
    }

    /**
     * 二维坐标转一维线性索引：index = point.y * width + point.x
     */
    private static int pointToIndex(int width, Point point) {
        // Row-major index: width 256 and point (3,2) give 2*256+3 = 515. There is no bounds check
        // here. Out-of-row coordinates can still land in range, for example x -1 with y 1 gives
        // width-1.
        return point.y * width + point.x;
    }

    // ==================== 工具：房间选区 ====================

    /**
     * 从 SelectedZoneBean 列表提取房间 ID 列表
     */
    private static ArrayList<Integer> getSelectedRoomIds(List<SelectedZoneBean> selectedZones) {
        // Both null and empty input return null, which applyRoomZones treats as no selection and
        // stores as indices. Duplicate room ids are kept as given.
        if (selectedZones == null || selectedZones.isEmpty()) {
            return null;
        }
        ArrayList<Integer> selectedIds = new ArrayList<>();
        for (SelectedZoneBean zone : selectedZones) {
            selectedIds.add(zone.getRoom_id());
        }
        return selectedIds;
    }

    // ==================== 工具：矩形包络扩展 ====================

    /**
     * 将 point 纳入 current rect 的包络
     */
    private static Rect expandRect(Rect current, Point point) {
        // Returns a new Rect and never changes current. Passing null starts a zero-size rect at
        // the point, so callers seed with null and pass the result through their loop. Example:
        // points (4,8) then (0,12) give left 0, top 8, right 4, bottom 12.
        int left, right, top, bottom;
        if (current == null) {
            left = right = point.x;
            top = bottom = point.y;
        } else {
            left   = current.left;
            right  = current.right;
            top    = current.top;
            bottom = current.bottom;
        }
        if (point.x > right) {
            right = point.x;
        }
        if (point.x < left) {
            left = point.x;
        }
        if (point.y > bottom) {
            bottom = point.y;
        }
        if (point.y < top) {
            top = point.y;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * RectF 版 expandRect
     */
    private static RectF expandRectF(RectF current, PointF point) {
        // Same logic for float rectangles, used for room polygon bounds in applyRoomZones.
        float left, right, top, bottom;
        if (current == null) {
            left = right = point.x;
            top = bottom = point.y;
        } else {
            left   = current.left;
            right  = current.right;
            top    = current.top;
            bottom = current.bottom;
        }
        if (point.x > right) {
            right = point.x;
        }
        if (point.x < left) {
            left = point.x;
        }
        if (point.y > bottom) {
            bottom = point.y;
        }
        if (point.y < top) {
            top = point.y;
        }
        return new RectF(left, top, right, bottom);
    }

    // ==================== 工具：陀螺仪栅格标记 ====================

    /**
     * 将点列表对应的格子标记为占用（1），并返回新标记的数量。
     */
    private static int markCellsFromPoints(byte[] grid, int size, ArrayList<Point> points) {
        // Only cells that change to 1 are counted, so a cell crossed by several segments adds one
        // in total. Out-of-range indices are skipped instead of throwing, and a null grid or list
        // yields 0.
        int count = 0;
        if (grid == null || points == null) {
            return 0;
        }
        for (Point point : points) {
            int index = pointToIndex(size, point);
            if (index < 0 || index >= grid.length) {
                continue;
            }
            if (grid[index] != 1) {
                grid[index] = (byte) 1;
                count++;
            }
        }
        return count;
    }

    // ==================== 工具：扫地路径 → MapDrawState ====================

    /**
     * 将扫地路径点列表填入 state（fillPath + anchor + center（机器人位置））。
     * 未给出机器人坐标时，以路径最后一个点作为机器人位置。
     */
    private static void drawCleanPath(ProMapData.MapDataBean dataBean, MapDrawState state) {
        // Reads selectedIndex and count from state, so the caller must set them first. Each path
        // coordinate c maps to (selectedIndex - c) * count; for example, selectedIndex 200, count
        // 4 and x 50 give 600.
        if (dataBean == null) {
            return;
        }
        List<ProMapData.MapDataBean.CleanPathBean> cleanPaths = dataBean.getClean_path();
        if (cleanPaths == null) {
            return;
        }
        float nodeX, nodeY;
        // While gesture is true, the next valid point starts a new subpath with moveTo. It is set
        // by map_type -1 entries and by negative coordinates. Other map types are skipped without
        // breaking the line.
        boolean gesture = true;
        // One PointF is reused for every node, so after the loop it holds the last drawn node, or
        // (0,0) if nothing was drawn.
        PointF point = new PointF();
        Path path = new Path();
        for (int i = 0; i < cleanPaths.size(); i++) {
            ProMapData.MapDataBean.CleanPathBean pathBean = cleanPaths.get(i);
            int mapType = pathBean.getMap_type();
            if (mapType != -1) {
                if (mapType == 3 || mapType == 4) {
                    double y = pathBean.getY_info();
                    double x = pathBean.getX_info();
                    if (x < 0 || y < 0) {
                        gesture = true;
                    } else {
                        nodeX = (float) (state.getSelectedIndex() - x) * state.getCount();
                        nodeY = (float) (state.getSelectedIndex() - y) * state.getCount();
                        point.set(nodeX, nodeY);
                        if (gesture || i == 0) {
                            path.moveTo(point.x, point.y);
                            gesture = false;
                        } else {
                            path.lineTo(point.x, point.y);
                        }
                    }
                }
            } else {
                gesture = true;
            }
        }
        int[] robotPose = dataBean.getRobot_pos();
        // The anchor is copied before point may be overwritten below, so it keeps the last path
        // node.
        state.setAnchor(new PointF(point.x, point.y));
        // A robot_pos of exactly (0,0) sets center to null. A missing or one-element robot_pos
        // leaves center at the last path node. Any other value is mapped with the same formula as
        // the path nodes.
        if (robotPose != null && robotPose.length > 1) {
            if (robotPose[0] == 0 && robotPose[1] == 0) {
                point = null;
            } else {
                point.set(
                        (state.getSelectedIndex() - robotPose[0]) * state.getCount(),
                        (state.getSelectedIndex() - robotPose[1]) * state.getCount()
                );
            }
        }
        state.setCenter(point);
        state.setFillPath(path);
    }

    // ==================== 工具：扫地边界 → MapDrawState ====================

    /**
     * 将扫地路径转换为边界点列表填入 state。
     * 路径按断点（map_type == -1 或负坐标）分段，每段去掉首尾点后汇总。
     * 未给出机器人坐标时，以路径最后一个点作为机器人位置。
     */
    private static void drawCleanBorders(ProMapData.MapDataBean dataBean, MapDrawState state) {
        // Uses the same coordinate mapping and robot-position handling as drawCleanPath, but the
        // result goes to angles as a flat point list instead of a Path.
        if (dataBean == null) {
            return;
        }
        List<ProMapData.MapDataBean.CleanPathBean> cleanPaths = dataBean.getClean_path();
        if (cleanPaths == null) {
            return;
        }
        // bufferPoints collects the current unbroken run of points. staticPoints gathers the
        // trimmed runs across the whole path.
        ArrayList<PointF> bufferPoints = new ArrayList<>();
        ArrayList<PointF> staticPoints = new ArrayList<>();
        float nodeX, nodeY;
        PointF point = new PointF();
        for (int i = 0; i < cleanPaths.size(); i++) {
            ProMapData.MapDataBean.CleanPathBean pathBean = cleanPaths.get(i);
            int mapType = pathBean.getMap_type();
            if (mapType != -1) {
                if (mapType == 3 || mapType == 4) {
                    double x = pathBean.getY_info();
                    double y = pathBean.getX_info();
                    if (x < 0 || y < 0) {
                        // A negative coordinate closes the current run the same way a map_type -1
                        // entry does. A fresh list is started so points already committed are not
                        // committed again at the next break.
                        buildBorderSegment(bufferPoints, staticPoints);
                        bufferPoints = new ArrayList<>();
                    } else {
                        nodeX = (float) (state.getSelectedIndex() - x) * state.getCount();
                        nodeY = (float) (state.getSelectedIndex() - y) * state.getCount();
                        point.set(nodeX, nodeY);
                        // 每个点写入两次
                        bufferPoints.add(new PointF(point.x, point.y));
                        bufferPoints.add(new PointF(point.x, point.y));
                    }
                }
            } else {
                // map_type == -1：断点
                buildBorderSegment(bufferPoints, staticPoints);
                bufferPoints = new ArrayList<>();
            }
        }
        // 提交最后一段路径
        buildBorderSegment(bufferPoints, staticPoints);
        int[] robotPose = dataBean.getRobot_pos();
        // As in drawCleanPath, the anchor is a copy taken before point can be overwritten by
        // robot_pos.
        state.setAnchor(new PointF(point.x, point.y));
        if (robotPose != null && robotPose.length > 1) {
            if (robotPose[0] == 0 && robotPose[1] == 0) {
                point = null;
            } else {
                point.set(
                        (state.getSelectedIndex() - robotPose[0]) * state.getCount(),
                        (state.getSelectedIndex() - robotPose[1]) * state.getCount()
                );
            }
        }
        state.setCenter(point);
        // Layout example: for a run A,B,C the buffer is A,A,B,B,C,C, and trimming gives A,B,B,C.
        // The floats therefore hold the consecutive pairs A-B and B-C.
        state.setAngles(pointFListToFloats(staticPoints));
    }

    /**
     * 提交一段边界点：去掉首尾两点，将剩余点追加到 staticPoints。
     */
    private static void buildBorderSegment(ArrayList<PointF> buffer,
                                           ArrayList<PointF> staticPoints) {
        // Doubling each point in drawCleanBorders and then dropping one element at each end turns
        // a run into endpoint pairs. A run of one point (buffer A,A) trims to nothing and adds
        // nothing. Buffers with fewer than two entries are left untouched.
        if (buffer.size() < 2) {
            return;
        }
        buffer.remove(0);
        buffer.remove(buffer.size() - 1);
        if (buffer.size() > 0) {
            staticPoints.addAll(buffer);
        }
    }

    // ==================== 工具：两位字段判断 ====================

    /**
     * 判断 idx 对应的 2 位字段是否为 0。
     * 每个 byte 存 4 个 2 位字段，高位在前。
     */
    private static boolean isCellEmpty(byte[] data, int idx) {
        // Fields are 2 bits each, four per byte, highest pair first. Example: idx 5 gives byte 1,
        // j 1 and shift 4, so bits 5–4 of data[1] are tested. Null data, or an idx past the end
        // (whose exception is caught), counts as empty.
        boolean ret = true;
        if (data == null) {
            return ret;
        }
        try {
            int i = idx / 4;          // 所在字节序号
            int j = idx % 4;          // 字节内第几个 2 位字段
            int which = (6 - j * 2);  // 右移的位数
            // The & 0xff keeps the shifted value non-negative, so ch % 4 is exactly the two bits
            // just shifted into the low end.
            int ch = (data[i] & 0xff) >> which;
            if (ch % 4 != 0) {
                ret = false;
            }
        } catch (Exception ignore) {
            /* 超出范围返回 true */
        }
        return ret;
    }

    /**
     * FlowMapData.packet_index 升序比较器。
     */
    private static int comparePacketIndex(FlowMapData.MapDataBean a, FlowMapData.MapDataBean b) {
        // The difference of the two indices gives ascending order. Any exception from the getters
        // makes the pair compare as equal instead of ending the sort.
        int ip1, ip2;
        try {
            ip1 = a.getPacket_index();
            ip2 = b.getPacket_index();
            return ip1 - ip2;
        } catch (Exception ignore) {
            return 0;
        }
    }

    // ==================== 工具：int[] 格子数据 → 点列表 ====================

    /**
     * 将 int[] 格子数据填入 state.xValues / state.yValues：
     * 值为 127 的格子写入 xValues，值为 0 的格子写入 yValues。
     * 用于 bv_ls 协议（版本 < 1.1）的 map_data 字段。
     */
    private static void applyIntMapData(int[] mapData, Point offset, int mapSize,
                                        @NonNull MapDrawState state) {
        // size is pixels per cell, taken from state.count. Cells are row-major with mapSize per
        // row. With mapSize 3, the fifth value sits at x0 1, y0 1 and maps to ((offset.x+1)*size,
        // (offset.y+1)*size). Cells with other values still advance the position. If no cell is 0
        // or 127, bounds stays null.
        int size = state.getCount();
        ArrayList<Point> blackList = new ArrayList<>(); // 值为 127 的格子
        ArrayList<Point> redList = new ArrayList<>();   // 值为 0 的格子
        Rect rect = null;
        int x0 = 0, y0 = 0;
        for (int data : mapData) {
            switch (data) {
                case 0:
                    Point pt0 = new Point((offset.x + x0) * size, (offset.y + y0) * size);
                    redList.add(pt0);
                    rect = expandRect(rect, pt0);
                    break;
                case 127:
                    Point pt127 = new Point((offset.x + x0) * size, (offset.y + y0) * size);
                    blackList.add(pt127);
                    rect = expandRect(rect, pt127);
                    break;
                default:  // 其他值，不处理
                    break;
            }
            x0++;
            if (x0 == mapSize) {
                x0 = 0;
                y0++;
            }
        }
        state.setBounds(rect);
        state.setXValues(pointListToFloats(blackList));
        state.setYValues(pointListToFloats(redList));
    }

    // ==================== 工具：byte[] 格子数据 → 点列表 ====================

    /**
     * 将 byte[] 格子数据（每 byte 一个格子，取低 2 位）填入 state.xValues / state.yValues：
     * 值为 1 的格子写入 xValues，值为 2 的格子写入 yValues。
     * 用于 bv_ls 协议（版本 >= 1.1）的 map_info 字段。
     */
    private static void applyByteMapData(byte[] mapData, Point offset, int mapSize,
                                         @NonNull MapDrawState state) {
        // Only the low two bits of each byte matter. A value of 1 goes to xValues and 2 goes to
        // yValues. Values 0 and 3 are skipped but still advance the cell position, using the same
        // row-major walk as applyIntMapData.
        int size = state.getCount();
        ArrayList<Point> blackList = new ArrayList<>(); // 值为 1 的格子
        ArrayList<Point> redList = new ArrayList<>();   // 值为 2 的格子
        Rect rect = null;
        int x0 = 0, y0 = 0;
        for (byte data : mapData) {
            int datapack4 = data & 0xff;
            int datapack2 = datapack4 & 0x03;
            switch (datapack2) {
                case 0:
                case 3:
                    break;
                case 1:
                    Point pt1 = new Point((offset.x + x0) * size, (offset.y + y0) * size);
                    blackList.add(pt1);
                    rect = expandRect(rect, pt1);
                    break;
                case 2:
                    Point pt2 = new Point((offset.x + x0) * size, (offset.y + y0) * size);
                    redList.add(pt2);
                    rect = expandRect(rect, pt2);
                    break;
                default:
                    break;
            }
            x0++;
            if (x0 == mapSize) {
                x0 = 0;
                y0++;
            }
        }
        state.setBounds(rect);
        state.setXValues(pointListToFloats(blackList));
        state.setYValues(pointListToFloats(redList));
    }

    // ==================== 工具：坐标数组 → Path（goto 路径）====================

    /**
     * 将 float xs/ys 坐标数组转为 Path，应用 size 缩放和 offset 偏移。
     * 用于 bv_ls 的 laser_goto_path_x/y、yw_ls 的 laser_goto_path_x/y。
     * 出现异常时返回 null。
     */
    static Path buildGotoPath(float[] xs, float[] ys, @NonNull MapDrawState state) {
        // Map units become pixels as (value + cursor + touchPoint) * count. For example, x 2,
        // cursor 1.5, touchPoint 3 and count 4 give 26. Extra entries in the longer array are
        // ignored, and empty arrays give an empty Path. A null cursor or touchPoint throws inside
        // the try, so null is returned.
        if (xs == null || ys == null) return null;
        try {
            int size = state.getCount();
            PointF cursor = state.getCursor();
            Point offset = state.getTouchPoint();
            Path path = new Path();
            float x, y;
            int n = Math.min(xs.length, ys.length);
            for (int i = 0; i < n; i++) {
                x = (xs[i] + cursor.x + offset.x) * size;
                y = (ys[i] + cursor.y + offset.y) * size;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ==================== 工具：单点坐标缩放 ====================

    /**
     * 将单组 float[2]（x,y）坐标缩放为 PointF。
     */
    static PointF toRobotPoint(float[] xy, @NonNull MapDrawState state) {
        // Uses the same mapping as buildGotoPath for a single point. Null or one-element input, or
        // a null cursor or touchPoint, gives null.
        try {
            int size = state.getCount();
            PointF cursor = state.getCursor();
            Point offset = state.getTouchPoint();
            if (xy != null && xy.length > 1) {
                return new PointF((xy[0] + cursor.x + offset.x) * size,
                        (xy[1] + cursor.y + offset.y) * size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ==================== 工具：Base64 栅格数据 → 点列表（yw_ls 协议）====================

    /**
     * 将 Base64 编码的 map 字节数据转为 state.xValues / state.yValues。
     * 4 个点打包在 1 个字节里，2 位表示一个点，高位在前；
     * 值为 0 的点写入 xValues，值为 1 的点写入 yValues。
     */
    private static void applyBase64MapData(String encoded, int mapSize,
                                            @NonNull MapDrawState state) {
        // Empty or null input leaves the state untouched. Unlike applyIntMapData, the offset is
        // read from state.touchPoint, so touchPoint and count must be set first.
        if (TextUtils.isEmpty(encoded)) {
            return;
        }
        int size = state.getCount();
        Point offset = state.getTouchPoint();
        ArrayList<Point> blackList = new ArrayList<>(); // 值为 0 的点
        ArrayList<Point> redList = new ArrayList<>();   // 值为 1 的点
        Rect rect = null;
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException. It is not caught
        // here and reaches the builder's catch.
        byte[] mapData = Base64.decode(encoded, Base64.DEFAULT);
        int x0 = 0, y0 = 0;
        for (byte b : mapData) {
            int datapack = b & 0xff;
            // Example: byte 0x1B holds the bit pairs 00, 01, 10, 11. The first cell goes to
            // xValues and the second to yValues. The third and fourth are skipped but still
            // advance x0.
            for (int i = 0; i < 4; i++) {
                int bit = 6 - i * 2;
                // After shifting an unsigned value, % 4 keeps only the two low bits.
                int datapack2 = (datapack >> bit) % 4;
                if (datapack2 == 0) {
                    Point pt0 = new Point((offset.x + x0) * size, (offset.y + y0) * size);
                    blackList.add(pt0);
                    rect = expandRect(rect, pt0);
                } else if (datapack2 == 1) {
                    Point pt1 = new Point((offset.x + x0) * size, (offset.y + y0) * size);
                    redList.add(pt1);
                    rect = expandRect(rect, pt1);
                }
                x0++;
                if (x0 == mapSize) {
                    x0 = 0;
                    y0++;
                }
            }
        }
        state.setBounds(rect);
        state.setXValues(pointListToFloats(blackList));
        state.setYValues(pointListToFloats(redList));
    }

    // ==================== 工具：Base64 路径点 → Path（yw_ls 协议 point_data/point_type）====================

    /**
     * 将 Base64 编码的路径点数据转为 state.fillPath + state.center。
     * point_type 中每 4 个点共用 1 个字节（每点 2 位）；位对为 0 的点与前一点连线。
     */
    private static void applyBase64PointData(String pointData, String pointType,
                                              @NonNull MapDrawState state) {
        // Coordinates arrive in tenths and are mapped like other laser points: (raw / 10 + cursor
        // + touchPoint) * count. If decoding fails, the method returns early and leaves fillPath
        // and center unchanged.
        Path path = new Path();
        float x, y;
        PointF cursor = state.getCursor();
        Point offset = state.getTouchPoint();
        byte[] point_data_bytes;
        byte[] point_type_bytes = null;
        int size = state.getCount();
        int i0 = 0, i2, i4;
        try {
            point_data_bytes = Base64.decode(pointData, Base64.DEFAULT);
            if (!TextUtils.isEmpty(pointType)) {
                point_type_bytes = Base64.decode(pointType, Base64.DEFAULT);
            }
        } catch (Exception e) {
            return;
        }
        // Fewer than 4 bytes hold no whole point. Returning here leaves fillPath and
        // center (robot position) in state unchanged.
        if (point_data_bytes == null || point_data_bytes.length < 4) {
            return;
        }
        PointF drawpos = null;
        PointF pending = null; // 尚未连线的起点
        // 2 字节(int16 小端) 一组 x，2 字节一组 y，共 4 字节一个路径点
        for (i4 = 3; i4 < point_data_bytes.length; i4++) {
            // The loop acts only when i4 is the last byte of a 4-byte group (3, 7, 11, ...), so
            // trailing bytes that do not fill a group are ignored. Example group 2C 01 F6 FF: the
            // raw x 0x012C = 300 gives 30.0, and the raw y 0xFFF6 = -10 gives -1.0. Cursor,
            // touchPoint and count are applied afterwards.
            if ((i4 + 1) % 4 == 0) {
                i0 = i4 - 3;
                i2 = i0 + 1;
                // 低字节在前，高字节在后，按有符号 16 位解析
                float xd10 = (short) ((point_data_bytes[i0] & 0xff) | ((point_data_bytes[i2] & 0xff) << 8));
                x = xd10 / 10f + cursor.x + offset.x;
                x = x * size;
                int i1 = i2 + 1;
                int i3 = i1 + 1;
                xd10 = (short) ((point_data_bytes[i1] & 0xff) | ((point_data_bytes[i3] & 0xff) << 8));
                y = xd10 / 10f + cursor.y + offset.y;
                y = y * size;
                drawpos = new PointF(x, y);
                // The point's index is (i4+1)/4-1, so i4 7 is point 1. The first point, and any
                // point whose type bits are non-zero, is kept as pending. A following point with
                // zero bits draws a line: it first moves to the pending point if there is one,
                // otherwise it continues from the last path point. With no point_type, every point
                // after the first connects.
                if (isCellEmpty(point_type_bytes, (i4 + 1) / 4 - 1) && i4 != 3) {
                    if (pending != null) {
                        path.moveTo(pending.x, pending.y);
                    }
                    path.lineTo(x, y);
                    pending = null;
                } else {
                    pending = new PointF(x, y);
                }
            }
        }
        // center is the last decoded point, whatever its type.
        state.setCenter(drawpos);
        state.setFillPath(path);
    }

    // ==================== 工具：房间区域 → partitions ====================

    /**
     * 将 yw_ls/bv_ls 的房间 zone 信息填入 state.partitions + state.indices。
     *
     * @param zones         协议解析出的 RoomZoneInfoBean 列表（含坐标和房间名）
     * @param selectedZones 已选区域，可为 null
     * @param state         构建状态（读取 cursor、touchPoint、count，写入 partitions/indices）
     * @param laserProtocol 为 true 时，房间名为空则以 room_id 作为显示名
     */
    static void applyRoomZones(List<RoomZoneInfoBean> zones,
                               List<SelectedZoneBean> selectedZones,
                               MapDrawState state,
                               boolean laserProtocol) {
        // Needs cursor, touchPoint and count already in state. Room vertices arrive in tenths: x
        // 125 with cursor 2, touchPoint 10 and count 4 gives (12.5 + 2 + 10) * 4 = 98.
        if (zones == null) {
            return;
        }
        PointF cursor = state.getCursor();
        Point offset = state.getTouchPoint();
        int size = state.getCount();
        ArrayList<Partition> partitions = new ArrayList<>();
        // 无选区时为 null
        ArrayList<Integer> selectedIds = getSelectedRoomIds(selectedZones);

        for (RoomZoneInfoBean zone : zones) {
            Partition p = new Partition();
            p.roomZoneInfoBean = zone;
            String nameStr = zone.getRoom_name();
            p.displayRoomName = nameStr;
            if (laserProtocol && TextUtils.isEmpty(nameStr)) {
                p.displayRoomName = String.valueOf(zone.getRoom_id());
            }
            // 按 room_id 判断当前区域是否在选区中
            boolean selected;
            if (selectedIds != null) {
                selected = selectedIds.contains(zone.getRoom_id());
            } else {
                selected = false;
            }
            p.selectedCleaning =selected;
            // This method only ever sets locked to true and never clears it.
            if (selected) {
                state.setLocked(true); // 有房间处于选中状态
            }
            float[] xs = zone.getRoom_point_x();
            float[] ys = zone.getRoom_point_y();
            // A zone without vertex arrays is left out of partitions entirely, even though it may
            // already have set locked above.
            if (xs == null || ys == null) {
                continue;
            }
            // 构建 PointF 顶点坐标
            ArrayList<PointF> vertexList = new ArrayList<>();
            float x, y;
            // rect stays null when the arrays are empty, so a zone that is still added can have a
            // null currentRect.
            RectF rect = null;
            int min = Math.min(xs.length, ys.length);
            for (int i = 0; i < min; i++) {
                x = xs[i] / 10;
                y = ys[i] / 10;
                PointF pt = new PointF((x + cursor.x + offset.x) * size,
                        (y + cursor.y + offset.y) * size);
                vertexList.add(pt);
                rect = expandRectF(rect, pt);
            }
            p.vertexList = vertexList;
            p.currentRect = rect;
            p.center = WallGeometry.getPolygonCentroid(vertexList, true);
            partitions.add(p);
        }
        // indices receives the same list used for matching, or null when nothing is selected.
        state.setPartitions(partitions);
        state.setIndices(selectedIds);
    }

    // ==================== 工具：robotPointX/Y → Path（bv_ls 机器人路径）====================

    /**
     * 将 bv_ls 的 robotPointX/Y 坐标数组转为 state.fillPath。
     * 负坐标视为断点，下一个有效点重新起笔。
     */
    private static void applyRobotPointPath(float[] xs, float[] ys, PointF cursor,
                                             Point offset, @NonNull MapDrawState state) {
        // Takes cursor and offset as arguments instead of reading them from state, and maps points
        // in whole map units, with no division by 10.
        float x, y, nodeX, nodeY;
        Path path = new Path();
        PointF robotPos = null;
        boolean gesture = false;
        int size = state.getCount();
        // mlen is the length of the shorter array; surplus entries in the longer one are ignored.
        int mlen = 0;
        if (xs != null && ys != null) {
            mlen = Math.min(xs.length, ys.length);
        }
        // Fewer than two points leave fillPath unchanged and set center to null.
        if (mlen < 2) {
            state.setCenter(robotPos);
            return;
        }
        robotPos = new PointF();
        boolean draw = false;
        for (int i = 0; i < mlen; i++) {
            x = xs[i];
            y = ys[i];
            // A negative coordinate marks a break: it draws nothing and makes the next valid point
            // start a new subpath.
            if (x < 0 || y < 0) {
                gesture = true;
            } else {
                nodeX = (x + cursor.x + offset.x) * size;
                nodeY = (y + cursor.y + offset.y) * size;
                if (gesture || i == 0) {
                    path.moveTo(nodeX, nodeY);
                    gesture = false;
                } else {
                    path.lineTo(nodeX, nodeY);
                    draw = true;
                }
                // center comes from the final array entry only. If that entry is negative,
                // robotPos keeps the (0,0) it was created with, and that value becomes center.
                if (i == mlen - 1) {
                    robotPos.set(nodeX, nodeY);
                }
            }
        }
        // draw becomes true only after a lineTo. If every valid point is isolated between breaks,
        // the earlier fillPath is kept.
        if (draw) {
            state.setFillPath(path);
        }
        state.setCenter(robotPos);
    }

    // ==================== 工具：trace_data → Path（bv_ls V2 机器人路径）====================

    /**
     * 将 bv_ls V2 的 trace_data_x/y 坐标转为 state.fillPath，并写入机器人位置。
     * 坐标除以 10 后缩放（与 robot_position 的 /10 一致）。
     */
    private static void applyLaserTrace(LaserBvData homedata, PointF cursor,
                                         Point offset, @NonNull MapDrawState state) {
        // Follows the same break and subpath rules as applyRobotPointPath. Coordinates are divided
        // by 10 before mapping, and the break test is made on the divided value.
        float[] xs = homedata.getTrace_data_x();
        float[] ys = homedata.getTrace_data_y();
        float x, y, nodeX, nodeY;
        PointF robotPos = null;
        Path path = new Path();
        // 路径点的坐标需要 /10
        float scale = 10;
        int size = state.getCount();
        int mlen = 0;
        if (xs != null && ys != null) {
            mlen = Math.min(xs.length, ys.length);
        }
        // Fewer than two points leave fillPath unchanged and set center to null.
        if (mlen < 2) {
            state.setCenter(robotPos);
            return;
        }
        robotPos = new PointF();
        boolean draw = false;
        boolean gesture = false;
        for (int i = 0; i < mlen; i++) {
            x = xs[i] / scale;
            y = ys[i] / scale;
            if (x < 0 || y < 0) {
                gesture = true;
            } else {
                nodeX = (x + cursor.x + offset.x) * size;
                nodeY = (y + cursor.y + offset.y) * size;
                if (gesture || i == 0) {
                    path.moveTo(nodeX, nodeY);
                    gesture = false;
                } else {
                    path.lineTo(nodeX, nodeY);
                    draw = true;
                }
                if (i == mlen - 1) {
                    robotPos.set(nodeX, nodeY);
                }
            }

        }
        // fillPath is replaced only when at least one segment was drawn. A lone moveTo leaves
        // the earlier path in place.
        if (draw) {
            state.setFillPath(path);
        }
        state.setCenter(robotPos);
        float[] robotPositionX = homedata.getRobot_position();
        // robot_position, when present, overrides the trace's last point unless its mapped pixel
        // is exactly (0,0). Example: raw (300,150), cursor (0,0), offset (10,20) and count 4 give
        // (40*4, 35*4) = (160,140).
        if (robotPositionX != null && robotPositionX.length > 1) {
            float robotX = robotPositionX[0] / scale + cursor.x + offset.x;
            float robotY = robotPositionX[1] / scale + cursor.y + offset.y;
            nodeX = robotX * size;
            nodeY = robotY * size;
            if (nodeX != 0 || nodeY != 0) {
                state.setCenter(new PointF(nodeX, nodeY));
            }
        }
    }

    // ==================== bv_ls 子构建器 ====================

    /**
     * 构建 bv_ls 协议（版本 < 1.1）的地图数据；版本 >= 1.1 时交由 buildBvLaserMapV2。
     */
    private static MapDrawState buildBvLaserMap(LaserBvData launchMapInfo, int rotation) {
        // Label and rotation are set on this state before the version check, but the V2 branch
        // builds and returns its own state.
        MapDrawState state = new MapDrawState();
        state.setLabel(ROBOT_BV_LASER);
        state.setRotation(rotation);
        try {
            if (launchMapInfo.getProtocol_version() >= 1.1) {
                return buildBvLaserMapV2(launchMapInfo, rotation);
            }
            // scale holds the protocol version number.
            state.setScale(launchMapInfo.getProtocol_version());
            int mapWidth = launchMapInfo.getMap_width();
            int mapHigh = launchMapInfo.getMap_high();
            // The cell grid grows in steps until both dimensions fit. Rotation 800 gives 200; a
            // 300-wide map moves it to 400, and a 500-wide map to 800. Dimensions larger than
            // rotation keep mapMaxSize at rotation.
            int mapMaxSize = rotation / 4;
            if (mapWidth > mapMaxSize || mapHigh > mapMaxSize) {
                mapMaxSize = rotation / 2;
            }
            if (mapWidth > mapMaxSize || mapHigh > mapMaxSize) {
                mapMaxSize = rotation;
            }
            // 每个格子的像素大小
            int size = Math.round((float) rotation / (float) mapMaxSize);
            PointF origin = new PointF(0, 0);
            Point offset = new Point(0, 0);
            float[] map_origin = launchMapInfo.getMap_origin();
            if (map_origin != null && map_origin.length > 1) {
                origin.set(map_origin[0], map_origin[1]);
            }
            // The map is centred only when both sides are positive and strictly smaller than the
            // grid. A 150 × 100 map in a 200 grid gives offset (25,50); a side equal to mapMaxSize
            // leaves the offset at (0,0).
            if (mapWidth > 0 && mapHigh > 0
                    && mapWidth < mapMaxSize && mapHigh < mapMaxSize) {
                offset.x = Math.round(((float) (mapMaxSize - mapWidth)) / 2);
                offset.y = Math.round(((float) (mapMaxSize - mapHigh)) / 2);
            }
            // Charger coordinates are in whole map units here, mapped as (value + origin + offset)
            // * size.
            float[] charger_point = launchMapInfo.getCharger_point();
            if (charger_point != null && charger_point.length > 1) {
                state.setStartPoint(new PointF(
                        (charger_point[0] + origin.x + offset.x) * size,
                        (charger_point[1] + origin.y + offset.y) * size
                ));
            }
            // These must be set before the helpers below, which read count, cursor and touchPoint
            // from the state.
            state.setCount(size);
            state.setSelectedIndex(mapMaxSize); // selectedIndex 存 mapMaxSize
            state.setCursor(origin);
            state.setTouchPoint(offset);
            // map_data is read as mapWidth cells per row.
            applyIntMapData(launchMapInfo.getMap_data(), offset, mapWidth, state);
            applyRobotPointPath(launchMapInfo.getRobot_pointx(), launchMapInfo.getRobot_pointy(),
                    origin, offset, state);
            state.setStrokePath(buildGotoPath(
                    launchMapInfo.getLaser_goto_path_x(), launchMapInfo.getLaser_goto_path_y(),
                    state));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 构建 bv_ls V2 协议（版本 >= 1.1）的地图数据。
     * 与 V1 的区别：
     * - map_info 为 byte[]（每 byte 一个格子，取低 2 位），走 applyByteMapData
     * - charger_point、trace_data、robot_position 需除以 10
     * - 新增 room_zone_info 房间信息
     */
    private static MapDrawState buildBvLaserMapV2(LaserBvData launchMapInfo, int rotation) {
        // Uses the same grid sizing and centring as buildBvLaserMap. Here the charger, trace and
        // robot-position values are in tenths of a map unit.
        MapDrawState state = new MapDrawState();
        state.setLabel(ROBOT_BV_LASER);
        state.setRotation(rotation);
        try {
            state.setScale(launchMapInfo.getProtocol_version());
            int mapWidth = launchMapInfo.getMap_width();
            int mapHigh = launchMapInfo.getMap_high();
            int mapMaxSize = rotation / 4;
            if (mapWidth > mapMaxSize || mapHigh > mapMaxSize) {
                mapMaxSize = rotation / 2;
            }
            if (mapWidth > mapMaxSize || mapHigh > mapMaxSize) {
                mapMaxSize = rotation;
            }
            int size = Math.round((float) rotation / (float) mapMaxSize);
            PointF origin = new PointF(0, 0);
            Point offset = new Point(0, 0);
            float[] map_origin = launchMapInfo.getMap_origin();
            if (map_origin != null && map_origin.length > 1) {
                origin.set(map_origin[0], map_origin[1]);
            }
            if (mapWidth > 0 && mapHigh > 0
                    && mapWidth < mapMaxSize && mapHigh < mapMaxSize) {
                offset.x = Math.round(((float) (mapMaxSize - mapWidth)) / 2);
                offset.y = Math.round(((float) (mapMaxSize - mapHigh)) / 2);
            }
            // Example: charger (250,40) with origin (0,0), offset (25,50) and size 4 gives
            // (25+25)*4 = 200 and (4+50)*4 = 216.
            float scale = 10;
            float[] charger_point = launchMapInfo.getCharger_point();
            if (charger_point != null && charger_point.length > 1) {
                state.setStartPoint(new PointF(
                        (charger_point[0] / scale + origin.x + offset.x) * size,
                        (charger_point[1] / scale + origin.y + offset.y) * size
                ));
            }
            state.setCount(size);
            state.setSelectedIndex(mapMaxSize);
            state.setCursor(origin);
            state.setTouchPoint(offset);
            // V2 map_info 为 byte[]，走 applyByteMapData
            applyByteMapData(launchMapInfo.getMap_info(), offset, mapWidth, state);
            applyLaserTrace(launchMapInfo, origin, offset, state);
            // 无选区；房间名为空时以 room_id 显示
            applyRoomZones(launchMapInfo.getRoom_zone_info(),
                    null, state, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    // ==================== flow_map 构建器 ====================

    /**
     * 构建 flow_map 协议的地图数据。
     * 原始数据为 Base64 编码的分包数据（按 packet_index 排序后依次处理），
     * mapMaxSize 固定为 256。
     */
    public static MapDrawState buildFlowMap(FlowMapData flowMapData, int rotation) {
        // Unlike the other builders, this one sets no label or rotation. The grid is fixed at 256
        // cells, and size uses integer division: rotation 1024 gives 4, and any rotation below 256
        // gives 0, collapsing every point onto the origin.
        MapDrawState state = new MapDrawState();
        try {
            byte[] xby;
            byte[] yby;
            byte[] mapdata;
            List<FlowMapData.MapDataBean> mapDataList = flowMapData.getMap_data();
            // Sorts the caller's list in place, so packets are processed in packet_index order
            // whatever their arrival order.
            sortByPacketIndex(mapDataList);
            final int mapMaxSize = 256;
            final int size = rotation / mapMaxSize;
            state.setCount(size);
            state.setSelectedIndex(mapMaxSize);
            ArrayList<Point> blackList = new ArrayList<>();
            ArrayList<Point> redList = new ArrayList<>();
            ArrayList<Point> greenList = new ArrayList<>();
            PointF cursor = new PointF();
            Point offset;
            int mx, my;
            Rect rect = null;
            for (FlowMapData.MapDataBean map_data_bean : mapDataList) {
                String x_info = map_data_bean.getX_info();
                // Within a packet, x_info, y_info and map_data are parallel byte arrays. Entry i
                // gives an unsigned cell coordinate from 0 to 255 and that cell's type. Only as
                // many entries as the shorter of x_info and y_info are read. A shorter map_data
                // throws and leaves the state with only count and selectedIndex set.
                xby = Base64.decode(x_info, Base64.DEFAULT);
                yby = Base64.decode(map_data_bean.getY_info(), Base64.DEFAULT);
                mapdata = Base64.decode(map_data_bean.getMap_data(), Base64.DEFAULT);
                if (xby == null || yby == null) {
                    continue;
                }
                int mldy = Math.min(xby.length, yby.length);
                for (int i = 0; i < mldy; i++) {
                    offset = new Point();
                    offset.x = xby[i] & 0xff;
                    offset.y = yby[i] & 0xff;
                    // Flipped and scaled as in flipPoint's example: cell (10,20) at size 4 becomes
                    // pixel (944,984).
                    offset = flipPoint(offset, mapMaxSize, size);
                    mx = offset.x;
                    my = offset.y;
                    switch (mapdata[i] & 0xff) {
                        case 1:
                            offset = new Point(mx, my);
                            // Type 1 points are de-duplicated by value through a linear contains
                            // check, so repeated packets do not add them twice. Types 2, 3 and 4
                            // are not de-duplicated, and other types are ignored.
                            if (!blackList.contains(offset)) {
                                blackList.add(offset);
                                rect = expandRect(rect, offset);
                            }
                            break;
                        case 2:
                            offset = new Point(mx, my);
                            redList.add(offset);
                            rect = expandRect(rect, offset);
                            break;
                        case 3:
                        case 4:
                            offset = new Point(mx, my);
                            greenList.add(offset);
                            // The last type 3 or 4 point seen sets the robot position. If there is
                            // none, center stays at the initial (0,0).
                            cursor.set(mx, my);
                            rect = expandRect(rect, offset);
                            break;
                    }
                }
            }
            state.setXValues(pointListToFloats(blackList));
            state.setYValues(pointListToFloats(redList));
            state.setHeights(pointListToFloats(greenList));
            state.setBounds(rect);
            state.setCenter(cursor); // 最后一个类型 3/4 的点作为机器人位置
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * flow_map 分包按 packet_index 升序排列。
     */
    private static void sortByPacketIndex(List<FlowMapData.MapDataBean> list) {
        Collections.sort(list, (a, b) -> comparePacketIndex(a, b));
    }

    // ==================== 总分发器 ====================

    static final String ROBOT_BV_LASER = "bv_ls";
    /**
     * These are the type keys buildMap matches on. ROBOT_YW_LASER also serves as the fallback for
     * null and unknown types.
     */
    private static final String ROBOT_YW_VS  = "yw_vs";
    private static final String ROBOT_YW_ES  = "yw_es";
    private static final String ROBOT_GYRO     = "gyro";
    private static final String ROBOT_YW_LASER = "yw_ls";

    /**
     * 统一地图构建入口，按 map type 分发到各子构建器。
     *
     * @param mapData 协议数据（LaserMapData / ProMapData / GyroMapData / LaserBvData）
     * @param rotation 渲染尺寸
     * @param type    地图类型标识（ROBOT_BV_LASER / ROBOT_YW_VS / ROBOT_YW_ES / ROBOT_GYRO；其他值及 null 按 ROBOT_YW_LASER 处理）
     * @return 构建好的 MapDrawState；类型与数据不匹配时返回 null
     */
    static MapDrawState buildMap(MapBean mapData, int rotation, String type) {
        try {
            // A null type is treated as yw_ls.
            if (type == null) {
                type = ROBOT_YW_LASER;
            }
            // A payload of the wrong class for its type falls through to break and returns null,
            // and exceptions also end in null. The sub-builders catch their own errors, so most
            // return a partly filled state instead of null. buildLaserMap returns null when
            // map_origin is missing.
            switch (type) {
                case ROBOT_BV_LASER:
                    if (mapData instanceof LaserBvData) {
                        return buildBvLaserMap((LaserBvData) mapData, rotation);
                    }
                    break;
                case ROBOT_YW_VS:
                    if (mapData instanceof ProMapData) {
                        return buildProVsMap((ProMapData) mapData, rotation);
                    }
                    break;
                case ROBOT_GYRO:
                    if (mapData instanceof GyroMapData) {
                        return buildGyroMap((GyroMapData) mapData, rotation);
                    }
                    break;
                case ROBOT_YW_ES:
                    if (mapData instanceof ProMapData) {
                        return buildProEsMap((ProMapData) mapData, rotation);
                    }
                    break;
                default:
                    if (mapData instanceof LaserMapData) {
                        return buildLaserMap((LaserMapData) mapData, rotation);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ==================== 陀螺仪 gyro 构建器 ====================

    /**
     * 构建 gyro（陀螺仪）地图数据。
     * robot_x/y 为 Base64 编码的 0–255 坐标，翻转并乘 size 后得到像素坐标；
     * 相邻两点连线途经的格子计入已标记格子数。
     */
    public static MapDrawState buildGyroMap(GyroMapData gyroDataBean, int rotation) {
        // robot_x and robot_y are parallel Base64 byte arrays of unsigned cell coordinates.
        MapDrawState state = new MapDrawState();
        state.setLabel(ROBOT_GYRO);
        try {
            final int mapMaxSize = 256;
            final int size = rotation / mapMaxSize;
            ArrayList<Point> points = new ArrayList<>(); // 所有扫地坐标
            // This 256 × 256 scratch grid holds the cells the track crosses, in raw (unflipped)
            // coordinates. Its index y*256+x stays below 65536 for unsigned byte coordinates.
            byte[] mapData = new byte[mapMaxSize * mapMaxSize];
            byte[] robot_x = Base64.decode(gyroDataBean.getRobot_x(), Base64.DEFAULT);
            byte[] robot_y = Base64.decode(gyroDataBean.getRobot_y(), Base64.DEFAULT);
            int x1, y1;
            int mn = Math.min(robot_x.length, robot_y.length);
            int mx1;
            Rect rect = null;
            int cot = 0;
            for (int i = 0; i < mn; i++) {
                x1 = robot_x[i] & 0xff;
                y1 = robot_y[i] & 0xff;
                Point point = new Point(x1, y1);
                // Display points are flipped and scaled, and bounds follow the flipped points. The
                // grid marking below uses the raw points instead.
                Point flipped = flipPoint(point, mapMaxSize, size);
                rect = expandRect(rect, flipped);
                points.add(flipped);
                // 与上一个点连线（原始坐标），标记途经格子
                if (i > 0) {
                    mx1 = i - 1;
                    x1 = robot_x[mx1] & 0xff;
                    y1 = robot_y[mx1] & 0xff;
                    Point point1 = new Point(x1, y1);
                    // cot grows only by cells not marked before, so overlapping tracks count
                    // shared cells once. A single point makes no segment and leaves cot at 0.
                    ArrayList<Point> spline = WallGeometry.getLinePoints(point1, point);
                    cot += markCellsFromPoints(mapData, mapMaxSize, spline);
                }
            }
            int size1 = points.size();
            if (size1 > 0) {
                // center is the last flipped point. With no points, center is not set.
                state.setCenter(new PointF(points.get(size1 - 1)));
            }
            state.setZoomLevel(cot); // zoomLevel 存储标记格子数
            state.setRotation(rotation);
            state.setCount(size);
            state.setSelectedIndex(mapMaxSize);
            state.setBounds(rect);
            state.setPoints(points);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    // ==================== yw_es 地图构建器 ====================

    /**
     * 构建 yw_es 地图数据。
     * 提取清扫边界，构建 MapDrawState。size 根据实际数据矩阵大小动态计算。
     */
    public static MapDrawState buildProEsMap(ProMapData proMapData, int rotation) {
        // The grid size is the larger of map_row and map_col, and size uses integer division:
        // rotation 800 with a 200-cell grid gives 4. A zero grid size throws ArithmeticException
        // and leaves only rotation and label set.
        MapDrawState state = new MapDrawState();
        state.setRotation(rotation);
        state.setLabel(ROBOT_YW_ES);
        try {
            ProMapData.MapDataBean mapDataBean = proMapData.getMap_data();
            int mapMaxSize = Math.max(proMapData.getMap_row(), proMapData.getMap_col());
            int size = rotation / mapMaxSize;
            state.setSelectedIndex(mapMaxSize);
            state.setCount(size);
            // 旧版渲染类型
            if ("pathFill".equals(mapDataBean.getMap_render_type())) {
                state.setLabel("yw_es_old");
            }
            List<int[]> mapDatas = mapDataBean.getClean_area();
            List<Integer> roi_pos_list = mapDataBean.getRoi_pos();
            int row0 = 0, col0 = 0;
            // roi_pos gives the row and column where clean_area starts. A missing or one-element
            // roi_pos means (0,0).
            if (roi_pos_list != null && roi_pos_list.size() > 1) {
                row0 = roi_pos_list.get(0); // row 即 y
                col0 = roi_pos_list.get(1); // col 即 x
            }

            ArrayList<Point> blacks = new ArrayList<>();
            ArrayList<Point> reds = new ArrayList<>();
            ArrayList<Point> greens = new ArrayList<>();
            Point point;
            Rect rect = null;
            final int mbe = mapMaxSize;  // 简化变量名
            // Row i and column j map to ((grid - (col0 + j)) * size, (grid - (row0 + i)) * size).
            // With grid 200, size 4, row0 10, col0 20, cell i 2, j 3 gives (708,752). Type 3 cells
            // go to heights but do not widen bounds.
            for (int i = 0; i < mapDatas.size(); i++) {
                int[] item = mapDatas.get(i); // 一行
                for (int j = 0; j < item.length; j++) {
                    int datapack2 = item[j];  // 一个格子
                    switch (datapack2) {
                        case 1:
                            point = new Point(
                                    (mbe - (col0 + j)) * size,
                                    (mbe - (row0 + i)) * size
                            );
                            blacks.add(point);
                            rect = expandRect(rect, point);
                            break;
                        case 2:
                            point = new Point(
                                    (mbe - (col0 + j)) * size,
                                    (mbe - (row0 + i)) * size
                            );
                            reds.add(point);
                            rect = expandRect(rect, point);
                            break;
                        case 3:
                            point = new Point(
                                    (mbe - (col0 + j)) * size,
                                    (mbe - (row0 + i)) * size
                            );
                            greens.add(point);
                            break;
                        default:
                            break;
                    }
                }
            }
            state.setXValues(pointListToFloats(blacks));
            state.setYValues(pointListToFloats(reds));
            state.setHeights(pointListToFloats(greens));
            state.setBounds(rect);
            // zoomLevel stores the number of type 1 cells.
            state.setZoomLevel(blacks.size());
            // Reads the selectedIndex and count set above to map the border points.
            drawCleanBorders(mapDataBean, state); // 绘制边界
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    // ==================== yw_ls 激光地图构建器 ====================

    /**
     * 构建 yw_ls 协议的地图数据。
     * mapMaxSize 依地图宽高取 rotation/4、rotation/2 或 rotation；map_origin 缺失时返回 null。
     */
    private static MapDrawState buildLaserMap(LaserMapData laserMapData, int rotation) {
        // Uses the same grid-size ladder and centring as the bv_ls builders, and requires
        // map_origin.
        MapDrawState state = new MapDrawState();
        state.setRotation(rotation);
        state.setLabel(ROBOT_YW_LASER);
        try {
            int mapWidth = laserMapData.getMapWidth();
            int mapHigh = laserMapData.getMapHigh();
            int mapMaxSize = rotation / 4;
            if (mapWidth > mapMaxSize || mapHigh > mapMaxSize) {
                mapMaxSize = rotation / 2;
            }
            if (mapWidth > mapMaxSize || mapHigh > mapMaxSize) {
                mapMaxSize = rotation;
            }
            // 每个格子的像素大小
            int size = Math.round((float) rotation / (float) mapMaxSize);
            PointF cursor = new PointF(0, 0);
            Point touchPoint = new Point(0, 0);
            float[] map_origin = laserMapData.getMapOrigin();
            if (map_origin != null && map_origin.length > 1) {
                cursor.set(map_origin[0], map_origin[1]);
            } else {
                // 不画点也不画图
                return null;
            }
            // 地图偏移，获取地图偏移
            if (mapWidth > 0 && mapHigh > 0
                    && mapWidth < mapMaxSize && mapHigh < mapMaxSize) {
                touchPoint.x = Math.round(((float) (mapMaxSize - mapWidth)) / 2);
                touchPoint.y = Math.round(((float) (mapMaxSize - mapHigh)) / 2);
            }
            float[] charger_point = laserMapData.getChargerPoint();
            if (charger_point != null && charger_point.length > 1) {
                state.setStartPoint(new PointF(
                        (charger_point[0] + cursor.x + touchPoint.x) * size,
                        (charger_point[1] + cursor.y + touchPoint.y) * size
                ));
            }
            state.setCount(size);
            state.setSelectedIndex(mapMaxSize);
            state.setCursor(cursor);
            state.setTouchPoint(touchPoint);
            // Order matters: count, cursor and touchPoint must already be in state, because
            // applyBase64MapData, applyBase64PointData, applyRoomZones and buildGotoPath all read
            // them.
            applyBase64MapData(laserMapData.getMapData(), mapWidth, state);
            applyBase64PointData(laserMapData.getPointData(), laserMapData.getPointType(), state);
            // With laserProtocol false, an empty room name stays empty instead of falling back to
            // room_id.
            applyRoomZones(laserMapData.getRoom_zone_info(),
                    laserMapData.getSelected_zone(), state, false);
            state.setStrokePath(buildGotoPath(
                    laserMapData.getLaser_goto_path_x(), laserMapData.getLaser_goto_path_y(),
                    state));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    // ==================== yw_vs ProMap 地图构建器 ====================

    public static MapDrawState buildProVsMap(ProMapData proMapData, int rotation) {
        // Builds the yw_vs map from clean_area and the cleaning path. A zero grid size throws
        // ArithmeticException and leaves only rotation and label set.
        MapDrawState state = new MapDrawState();
        state.setRotation(rotation);
        state.setLabel(ROBOT_YW_VS);
        try {
            int mapMaxSize = Math.max(proMapData.getMap_row(), proMapData.getMap_col());
            int size = rotation / mapMaxSize;
            state.setSelectedIndex(mapMaxSize);
            state.setCount(size);
            ProMapData.MapDataBean mapDataBean = proMapData.getMap_data();
            List<int[]> mapDatas = mapDataBean.getClean_area();
            List<Integer> roi_pos_list = mapDataBean.getRoi_pos();
            int row0 = 0, col0 = 0;
            if (roi_pos_list != null && roi_pos_list.size() > 1) {
                row0 = roi_pos_list.get(0); // row 即 y
                col0 = roi_pos_list.get(1); // col 即 x
            }

            ArrayList<Point> blacks = new ArrayList<>();
            ArrayList<Point> reds = new ArrayList<>();
            ArrayList<Point> greens = new ArrayList<>();
            Point point;
            Rect rect = null;
            // Each cell (col0 + j, row0 + i) goes through flipPoint, which swaps the axes. With
            // grid 200, size 4, row0 10, col0 20, cell i 2, j 3 becomes (752,708). Type 3 cells
            // are stored in heights and left out of bounds.
            for (int i = 0; i < mapDatas.size(); i++) {
                int[] item = mapDatas.get(i); // 一行
                for (int j = 0; j < item.length; j++) {
                    int datapack2 = item[j];  // 一个格子
                    switch (datapack2) {
                        case 1:
                            point = new Point(
                                    col0 + j,
                                    row0 + i
                            );
                            point = flipPoint(point, mapMaxSize, size);
                            blacks.add(point);
                            rect = expandRect(rect, point);
                            break;
                        case 2:
                            point = new Point(
                                    col0 + j,
                                    row0 + i
                            );
                            point = flipPoint(point, mapMaxSize, size);
                            reds.add(point);
                            rect = expandRect(rect, point);
                            break;
                        case 3:
                            point = new Point(
                                    col0 + j,
                                    row0 + i
                            );
                            point = flipPoint(point, mapMaxSize, size);
                            greens.add(point);
                            break;
                        default:
                            break;
                    }
                }
            }
            state.setXValues(pointListToFloats(blacks));
            state.setYValues(pointListToFloats(reds));
            state.setHeights(pointListToFloats(greens));
            state.setBounds(rect);
            // drawCleanPath reads the selectedIndex and count set above, and writes fillPath,
            // anchor and center.
            drawCleanPath(mapDataBean, state); // 绘制轨迹
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    // ==================== 墙体几何构建（两点一组）====================

    /**
     * 从 x/y 坐标数组构建 Wall 列表（每两个点一组）。
     */
    static ArrayList<Wall> buildWallsFromPoints(float[] firstXs, float[] firstYs,
                                                 MapDrawState state) {
        // Coordinates are in whole map units, with no division by 10, and are mapped as (value +
        // cursor + touchPoint) * count. An empty list is returned for null input or a null cursor
        // or touchPoint.
        ArrayList<Wall> walls = new ArrayList<>();
        if (firstXs == null || firstYs == null || state == null) {
            return walls;
        }
        int mlen = Math.min(firstXs.length, firstYs.length);
        PointF cursor = state.getCursor();
        Point touch = state.getTouchPoint();
        float size = state.getCount();
        if (cursor == null || touch == null) {
            return walls;
        }
        // i runs from 1 to mlen and acts on even i, using indices i-2 and i-1. Entries therefore
        // pair up as (0,1), (2,3) and so on, and with mlen 5 the last entry is left over.
        for (int i = 1; i <= mlen; i++) {
            if (i % 2 != 0) {
                continue;
            }
            int twoi = i - 2;
            float firstPoint_x   = (firstXs[twoi]   + cursor.x + touch.x) * size;
            float firstPoint_y   = (firstYs[twoi]   + cursor.y + touch.y) * size;
            float secondPoint_x  = (firstXs[twoi+1] + cursor.x + touch.x) * size;
            float secondPoint_y  = (firstYs[twoi+1] + cursor.y + touch.y) * size;
            Wall wall = new Wall();
            wall.setCoordinates(firstPoint_x, firstPoint_y, secondPoint_x, secondPoint_y);
            walls.add(wall);
        }
        return walls;
    }

    // ==================== 墙体几何构建（四点一组）====================

    /**
     * 从 x/y 坐标数组构建 Wall 列表（每四个点一组），角点经 WallGeometry.sortWallCorners 处理。
     */
    static ArrayList<Wall> buildWallsFromQuads(float[] allXs, float[] allYs,
                                                MapDrawState state) {
        ArrayList<Wall> walls = new ArrayList<>();
        if (allXs == null || allYs == null || state == null) {
            return walls;
        }
        int mlen = Math.min(allXs.length, allYs.length);
        PointF cursor = state.getCursor();
        Point touch = state.getTouchPoint();
        int size = state.getCount();
        if (cursor == null || touch == null) {
            return walls;
        }
        // Acts on each multiple of 4, so mlen 10 gives two walls from entries 0–3 and 4–7 and
        // ignores entries 8–9.
        for (int i = 1; i <= mlen; i++) {
            if (i % 4 != 0) {
                continue;
            }
            walls.add(makeWall(allXs, allYs, i, cursor, touch, size));
        }
        return walls;
    }

    /**
     * 以 i-4 … i-1 四个下标组装单个 Wall 的四个角点，并交由 WallGeometry.sortWallCorners 处理。
     */
    private static Wall makeWall(float[] allX, float[] allY, int i, PointF cursor,
                                 Point touch, int size) {
        // Needs 4 <= i <= both array lengths, which buildWallsFromQuads guarantees.
        // WallGeometry.sortWallCorners decides the corner order of the returned wall.
        PointF firstPoint   = new PointF(
                (allX[i-4] + cursor.x + touch.x) * size,
                (allY[i-4] + cursor.y + touch.y) * size
        );
        PointF secondPoint  = new PointF(
                (allX[i-3] + cursor.x + touch.x) * size,
                (allY[i-3] + cursor.y + touch.y) * size
        );
        PointF thirdPoint   = new PointF(
                (allX[i-2] + cursor.x + touch.x) * size,
                (allY[i-2] + cursor.y + touch.y) * size
        );
        PointF fourthPoint  = new PointF(
                (allX[i-1] + cursor.x + touch.x) * size,
                (allY[i-1] + cursor.y + touch.y) * size
        );
        Wall fw = new Wall()
                .setPointA(firstPoint)
                .setPointB(secondPoint)
                .setPointC(thirdPoint)
                .setPointD(fourthPoint);
        return WallGeometry.sortWallCorners(fw);
    }
}
