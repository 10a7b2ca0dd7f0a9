/*
 * Static helpers, with no shared state, for hit-testing points against walls and for polygon
 * geometry in float screen coordinates. Walls are tested three ways: as the axis-aligned rectangle
 * spanned by start and end, as the start-end segment, or by the bounding box of the four-corner
 * outline from getWallPath. Polygon tests chain downward: polygonsIntersect enlarges both shapes
 * with scalePolygon around getPolygonCentroid, then checks vertex containment with
 * isPointInPolygon and edge crossings through edgesIntersect, getIntersectionsWithPolygon and
 * intersectSegments. findWallAt and sortWallCorners change the list or wall they receive; the rest
 * build new values.
 */
package app.geometry;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.yg.mapfactory.model.Wall;

import java.util.ArrayList;
import java.util.List;

public class WallGeometry {

    /**
     * Treats start and end as opposite corners of an axis-aligned rectangle and reports whether
     * (x,y) lies within 14 units of any of its four sides, scanning walls from the end of the
     * list.
     */
    public static boolean isNearAnyWallEdge(float x, float y, List<Wall> walls) {
        if (walls == null || walls.size() < 1) return false; // 墙列表为空
        for (int i = walls.size() - 1; i >= 0; i--) {
            Wall wall = walls.get(i);
            float startX = wall.getStartX();
            float startY = wall.getStartY();
            float endX = wall.getEndX();
            float endY = wall.getEndY();

            // If startX equals endX or startY equals endY, two sides have zero length and never
            // match, because isPointNearSegment yields NaN for them.
            if (isPointNearSegment(startX, startY, endX, startY, 14, x, y)
                    || isPointNearSegment(endX, startY, endX, endY, 14, x, y)
                    || isPointNearSegment(endX, endY, startX, endY, 14, x, y)
                    || isPointNearSegment(startX, endY, startX, startY, 14, x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isNearAnyWallEdge, tests the direct start-to-end segment with the same 14-unit
     * half-width, a band along the wall's centre line rather than its rectangle outline.
     */
    public static boolean isOnAnyWallSegment(float x, float y, List<Wall> walls) {
        if (walls == null || walls.size() < 1) return false; // 墙列表为空
        for (int i = walls.size() - 1; i >= 0; i--) {
            Wall wall = walls.get(i);
            if (isPointNearSegment(wall.getStartX(), wall.getStartY(), wall.getEndX(), wall.getEndY(), 14, x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests against the bounding box of the A-B-C-D outline, not the quadrilateral itself, so for
     * a slanted wall a point just outside a corner still matches; a wall missing a corner never
     * matches.
     */
    public static boolean isPointInWall(Wall wall, float x, float y) {
        Path path = getWallPath(wall);
        if (path == null) return false;

        RectF bounds = new RectF();
        path.computeBounds(bounds, true);

        return bounds.contains(x, y);
    }

    /**
     * Searches from the last wall to the first, so later entries win where boxes overlap; the list
     * must not be null.
     */
    public static Wall findWallAt(List<Wall> walls, float x, float y) {
        for (int i = walls.size() - 1; i >= 0; i--) {
            Wall wall = walls.get(i);
            // A hit is moved to the end of the caller's list, so it becomes the first wall tried
            // on the next call.
            if (isPointInWall(wall, x, y)) {
                /*
                 将选中的墙放到最后边
                 */
                walls.add(walls.remove(i));
                return wall;
            }
        }
        return null;
    }

    /**
     * Rasterizes the segment by stepping one unit of length at a time, rounding each sample and
     * dropping repeats of the previous point; the result starts with the start instance and ends
     * equal to end. Example (0,0)→(3,4): length 5, samples
     * (0.6,0.8),(1.2,1.6),(1.8,2.4),(2.4,3.2),(3,4) round to (1,1),(1,2),(2,2),(2,3),(3,4).
     */
    public static ArrayList<Point> getLinePoints(Point start, Point end) {
        ArrayList<Point> points = new ArrayList<>();
        try {
            int offsetX = end.x - start.x;
            int offsetY = end.y - start.y;
            Point offset = new Point(offsetX, offsetY);

            // The last step is clamped to count so the final sample lands on end; when start
            // equals end, count is 0 and the result is just [start].
            float count = (float) distance(start.x, start.y, end.x, end.y);
            float step = 0f;
            ArrayList<Point> automaticPoints = new ArrayList<>();
            while (step < count) {
                step = Math.min(step + 1, count);
                float x = start.x + offset.x * (step / count);
                float y = start.y + offset.y * (step / count);
                int realX = Math.round(x);
                int realY = Math.round(y);
                Point _point = new Point(realX, realY);
                automaticPoints.add(_point);
            }
            points.add(start);
            for (int i = 0; i < automaticPoints.size(); i++) {
                if (!automaticPoints.get(i).equals(points.get(points.size() - 1))) {
                    points.add(automaticPoints.get(i));
                }
            }
            if (!points.get(points.size() - 1).equals(end)) {
                points.add(end);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return points;
    }

    /**
     * Scales every vertex about the area centroid into a new list; with scale 1.04 a vertex 50
     * units from the centroid moves to 52. Null input or fewer than 3 points returns the same list
     * instance; a zero-area polygon gives non-finite vertices.
     */
    public static ArrayList<PointF> scalePolygon(ArrayList<PointF> sources, float scale) {
        if (sources == null || sources.size() < 3) return sources;

        PointF centroid = getPolygonCentroid(sources, false);
        if (centroid == null) return sources;

        ArrayList<PointF> points = new ArrayList<>();
        for (PointF pointF : sources) {
            points.add(new PointF(
                    centroid.x + (pointF.x - centroid.x) * scale,
                    centroid.y + (pointF.y - centroid.y) * scale
            ));
        }

        return points;
    }

    /**
     * Rounds by adding 0.5 before the int cast; with scaledDensity 2.75, 14 sp gives 38.5 + 0.5 =
     * 39 px.
     */
    public static int spToPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * Closed path through the points in list order; null or empty gives null, and one point gives
     * a path that only moves and closes.
     */
    public static Path toPath(List<PointF> pointFList) {
        if (pointFList == null || pointFList.size() == 0) {
            return null;
        }

        Path path = new Path();
        for (int i = 0; i < pointFList.size(); i++) {
            PointF p = pointFList.get(i);
            if (i == 0) {
                path.moveTo(p.x, p.y);
                continue;
            }

            path.lineTo(p.x, p.y);
        }
        path.close();

        return path;
    }

    /**
     * Packs each wall as end x, end y, start x, start y, so the array holds four entries per wall;
     * each coordinate is divided by scale and subtracted from max. Example: max 100, scale 2, endX
     * 40 gives 80.
     */
    public static int[] getWallCoords(ArrayList<Wall> walls, int max, int scale) {
        int[] coords = new int[walls.size() * 4];
        for (int i = 0; i < walls.size(); i++) {
            Wall wall = walls.get(i);

            int endX = Math.round(max - wall.getEndX() / scale);
            int endY = Math.round(max - wall.getEndY() / scale);
            int startX = Math.round(max - wall.getStartX() / scale);
            int startY = Math.round(max - wall.getStartY() / scale);
            coords[i * 4] = endX;
            coords[i * 4 + 1] = endY;
            coords[i * 4 + 2] = startX;
            coords[i * 4 + 3] = startY;
        }
        return coords;
    }

    /**
     * Writes the result into pointF: point.x as a fraction of maxX, shifted by rate/maxX, is
     * mapped across bounds' width, and y likewise with maxY, level and height. Example: left 0,
     * width 200, maxX 100, x 25, rate 5 gives 200 × 0.30 = 60.
     */
    public static void mapPointToRect(RectF bounds, int maxX, int maxY, PointF point, PointF pointF, float rate, float level) {
        if (point == null || pointF == null) return;
        pointF.set(
                bounds.left + bounds.width() * (point.x / maxX + rate / maxX),
                bounds.top + bounds.height() * (point.y / maxY + level / maxY)
        );
    }

    /**
     * Same bounding-box test as isPointInWall, scanning from the front; the list must not be null.
     */
    public static boolean isPointInAnyWall(List<Wall> walls, PointF point) {
        if (point == null) return false; // 平面坐标为空
        for (Wall wall : walls) {
            if (isPointInWall(wall, point.x, point.y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts an unbounded vertical and horizontal line through point, intersects both with the
     * polygon's edges and returns the closest hit, so it finds the nearest edge point along those
     * two axes only. With no hits the same point instance comes back; on ties the earlier hit,
     * from the vertical line first, is kept.
     */
    public static PointF findNearestEdgePoint(ArrayList<PointF> polygon, PointF point) {
        List<PointF> intersectionsX = getIntersectionsWithPolygon(polygon, point, new PointF(point.x, point.y + 1), false);
        List<PointF> intersectionsY = getIntersectionsWithPolygon(polygon, point, new PointF(point.x + 1, point.y), false);

        if (!intersectionsY.isEmpty()) {
            intersectionsX.addAll(intersectionsY);
        }

        if (intersectionsX.isEmpty()) {
            return point;
        }

        PointF p = intersectionsX.get(0);
        double dis = distance(p.x, p.y, point.x, point.y);
        for (PointF pt : intersectionsX) {
            double di = distance(pt.x, pt.y, point.x, point.y);
            if (di < dis) {
                dis = di;
                p = pt;
            }
        }

        return p;
    }

    /**
     * Normalizes start and end so left ≤ right and top ≤ bottom whichever way the wall was drawn.
     */
    public static RectF getWallBounds(Wall wall) {
        if (wall == null) return null;

        float left = Math.min(wall.getStartX(), wall.getEndX());
        float right = Math.max(wall.getStartX(), wall.getEndX());
        float top = Math.min(wall.getStartY(), wall.getEndY());
        float bottom = Math.max(wall.getStartY(), wall.getEndY());

        return new RectF(left, top, right, bottom);
    }

    /**
     * 计算y=k1*x+b1 和 y=k2*x+b2 的交点
     *
     * @param k1 y=k1*x+b1
     * @param p1 点p1位于直线 y=k1*x+b1 上
     * @param k2 y=k2*x+b2
     * @param p2 点p2位于直线 y=k2*x+b2 上
     */
    public static PointF computeLineIntersection(float k1, PointF p1, float k2, PointF p2) {
        // Equal slopes give null; otherwise intercepts come from the given points. Example: slope
        // 1 through (0,0) and slope −1 through (0,2): b1 = 0, x = (2 − 0)/2 = 1, y = 1.
        if (p1 == null || p2 == null || k1 == k2) return null;

        float b1 = p1.y - p1.x * k1;
        float x = (p2.y - p2.x * k2 - b1) / (k1 - k2);
        float y = k1 * x + b1;
        return new PointF(x, y);
    }

    /**
     * 计算直线 P1-P2 和 直线 P3-P4 的交点
     *
     * @param limitP1P2 为true则线段 P1-P2 有长度限制,否则无长度限制
     * @param limitP3P4 为true则线段 P3-P4 有长度限制,否则无长度限制
     */
    public static PointF intersectSegments(PointF p1, PointF p2, PointF p3, PointF p4, boolean limitP1P2, boolean limitP3P4) {
        // kP1P2 and kP3P4 are x-differences, not slopes; zero marks a vertical line, handled apart
        // to avoid dividing by it. Two vertical lines give null even when they coincide.
        if (p1 == null || p2 == null || p3 == null || p4 == null) return null;

        float kP1P2 = p2.x - p1.x;
        float kP3P4 = p4.x - p3.x;
        PointF intersection;
        if (kP1P2 == 0 && kP3P4 == 0) {
            // 两条线都竖直无交点
            return null;
        } else if (kP1P2 == 0) {
            // p1-p2是竖直
            // 计算直线p3-p4 的k b
            float k34 = (p4.y - p3.y) / kP3P4;
            float b34 = p3.y - p3.x * k34;
            intersection = new PointF(p1.x, k34 * p1.x + b34);
        } else if (kP3P4 == 0) {
            // p3-p4是竖直
            // 计算直线p1-p2 的k b
            float k12 = (p2.y - p1.y) / kP1P2;
            float b12 = p1.y - p1.x * k12;
            intersection = new PointF(p3.x, k12 * p3.x + b12);
        } else {
            float k12 = (p2.y - p1.y) / kP1P2;
            float k34 = (p4.y - p3.y) / kP3P4;

            if (k12 == k34) return null;

            intersection = computeLineIntersection(k12, p1, k34, p3);
        }

        if (intersection == null) {
            return null;
        }

        if (!limitP1P2 && !limitP3P4) {
            return intersection;
        }

        // A point on the line is within a segment exactly when both endpoint distances are at most
        // its length, endpoints included; for (0,0)–(4,0), the point (5,0) is 5 away from (0,0)
        // and is rejected.
        double dis12 = distance(p1.x, p1.y, p2.x, p2.y);
        double dis1 = distance(intersection.x, intersection.y, p1.x, p1.y);
        double dis2 = distance(intersection.x, intersection.y, p2.x, p2.y);

        double dis34 = distance(p3.x, p3.y, p4.x, p4.y);
        double dis3 = distance(intersection.x, intersection.y, p3.x, p3.y);
        double dis4 = distance(intersection.x, intersection.y, p4.x, p4.y);

        if (limitP1P2 && limitP3P4) {
            if (dis1 <= dis12 && dis2 <= dis12 && dis3 <= dis34 && dis4 <= dis34) {
                return intersection;
            }
        } else if (limitP1P2) {
            if (dis1 <= dis12 && dis2 <= dis12) {
                return intersection;
            }
        } else if (dis3 <= dis34 && dis4 <= dis34) {
            return intersection;
        }

        return null;
    }

    /**
     * 获取线段 p1-p2 与多边形polygon各条边的交点
     *
     * @param polygon     多边形
     * @param p1          线段的一个端点横纵坐标
     * @param p2          线段的另一个端点横纵坐标
     * @param limitP1P2   线段P1-P2 是否有长度限制
     */
    public static ArrayList<PointF> getIntersectionsWithPolygon(ArrayList<PointF> polygon, PointF p1, PointF p2, boolean limitP1P2) {
        // Polygon edges are always bounded; the probe line only when limitP1P2 is true. A crossing
        // at a shared vertex lies on both neighbouring edges, so it appears twice; the closing
        // edge is added only from three vertices on.
        ArrayList<PointF> intersections = new ArrayList<>();
        if (polygon == null || polygon.size() < 2) return intersections;

        for (int i = 1; i < polygon.size(); i++) {
            PointF intersection = intersectSegments(p1, p2, polygon.get(i - 1), polygon.get(i), limitP1P2, true);
            if (intersection != null) {
                intersections.add(intersection);
            }
        }
        if (polygon.size() >= 3) {
            PointF intersection = intersectSegments(p1, p2, polygon.get(0), polygon.get(polygon.size() - 1), limitP1P2, true);
            if (intersection != null) {
                intersections.add(intersection);
            }
        }
        return intersections;
    }

    /**
     * Intersects the unbounded line through p1 and p2 with the four sides; a line through a corner
     * yields it twice, and a null rect or point gives an empty list.
     */
    public static List<PointF> getLineRectIntersections(RectF rect, PointF p1, PointF p2) {
        List<PointF> res = new ArrayList<>();
        if (rect == null) return res;

        PointF a = new PointF(rect.left, rect.top);
        PointF b = new PointF(rect.right, rect.top);
        PointF c = new PointF(rect.right, rect.bottom);
        PointF d = new PointF(rect.left, rect.bottom);

        PointF z1 = intersectSegments(p1, p2, a, b, false, true);
        PointF z2 = intersectSegments(p1, p2, b, c, false, true);
        PointF z3 = intersectSegments(p1, p2, c, d, false, true);
        PointF z4 = intersectSegments(p1, p2, d, a, false, true);

        if (z1 != null) res.add(z1);
        if (z2 != null) res.add(z2);
        if (z3 != null) res.add(z3);
        if (z4 != null) res.add(z4);

        return res;
    }

    /**
     * 获取多边形的几何中心
     *
     * @param ensureInPolygon 是否确定点在 多边形内部, 如果在则返回,不在则在边缘找一个点
     */
    public static PointF getPolygonCentroid(ArrayList<PointF> polygon, boolean ensureInPolygon) {
        // Shoelace-weighted centroid; i % size wraps in the closing edge. The terms flip sign with
        // winding but both sums flip together, so either orientation works; the square
        // (0,0),(2,0),(2,2),(0,2) gives (1,1). Zero total area divides by zero and gives
        // non-finite coordinates.
        if (polygon == null || polygon.size() < 3) return null;

        float sum_area = 0;
        float sum_x = 0;
        float sum_y = 0;

        for (int i = 1; i <= polygon.size(); i++) {
            float x0 = polygon.get(i % polygon.size()).x;
            float y0 = polygon.get(i % polygon.size()).y;
            float x1 = polygon.get(i - 1).x;
            float y1 = polygon.get(i - 1).y;
            float area = (x0 * y1 - y0 * x1) / 2f;
            sum_area += area;
            sum_x += (x0 + x1) * area / 3f;
            sum_y += (y0 + y1) * area / 3f;
        }
        PointF p = new PointF(sum_x / sum_area, sum_y / sum_area);

        // With ensureInPolygon, a centroid failing the ray-cast test, as for a U shape, is
        // replaced by findNearestEdgePoint's result.
        if (!ensureInPolygon) {
            return p;
        } else if (!isPointInPolygon(polygon, p)) {
            return findNearestEdgePoint(polygon, p);
        }
        return p;
    }

    /**
     * Returns the endpoint with smaller y, the higher one on Android's downward y axis; a tie
     * returns the start.
     */
    public static PointF getTopPoint(Wall wall) {
        if (wall == null) return null; // 墙为空
        PointF a = new PointF(wall.getStartX(), wall.getStartY());
        PointF b = new PointF(wall.getEndX(), wall.getEndY());
        return a.y <= b.y ? a : b;
    }

    /**
     * Joins A-B-C-D in order, so the outline is a proper quadrilateral only when A and C are
     * opposite corners, the order sortWallCorners sets when it reorders.
     */
    public static Path getWallPath(Wall wall) {
        if (wall == null) return null; // 墙为空
        PointF a = wall.getPointA();
        PointF b = wall.getPointB();
        PointF c = wall.getPointC();
        PointF d = wall.getPointD();

        if (a == null || b == null || c == null || d == null) return null;

        Path path = new Path();
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.lineTo(d.x, d.y);
        path.close();
        return path;
    }

    /**
     * 判断点(x,y)是否距离线段 (x1,y1)->(x2,y2) 在距离d内
     */
    public static boolean isPointNearSegment(double x1, double y1, double x2, double y2, int d, float x, float y) {
        // Checks whether the point lies inside a rectangle of half-width d around the segment,
        // with no end caps.
        double a = Math.pow((x2 - x1), 2);
        double b = Math.pow((y2 - y1), 2);
        double c = Math.sqrt(a + b);
        // sinA and cosA form a perpendicular offset of length d; corners a and b lie on one side
        // of the segment, c and d on the other. A zero-length segment makes these NaN, so the
        // method returns false.
        double sinA = (y2 - y1) * d / c;
        double cosA = (x2 - x1) * d / c;
        // 计算出相交矩形
        double aX = x1 - sinA, aY = y1 + cosA, bX = x2 - sinA, bY = y2 + cosA, cX = x2 + sinA, cY = y2 - cosA, dX = x1 + sinA, dY = y1 - cosA;

        // 判断点是否在矩形中
        double d1 = pointToLineDistance(aX, aY, bX, bY, x, y);
        double d2 = pointToLineDistance(bX, bY, cX, cY, x, y);
        double d3 = pointToLineDistance(cX, cY, dX, dY, x, y);
        double d4 = pointToLineDistance(dX, dY, aX, aY, x, y);

        // Inside the rectangle, distances to opposite sides sum to its width and length, so all
        // four total len + 2d; outside the sum is larger. Both totals are rounded with rint, so
        // points just outside still pass. Example: (0,0)–(100,0), d 14, point (50,10): 4 + 50 + 24
        // + 50 = 128, true; (50,20) gives 140, false.
        double maxL = Math.rint(d1 + d2 + d3 + d4);
        double wallL = Math.rint(distance(aX, aY, bX, bY) + distance(bX, bY, cX, cY));
        return maxL == wallL;
    }

    /**
     * 判断点是否在线段上
     */
    public static boolean isPointOnSegment(PointF point, PointF p1, PointF p2) {
        // The point must satisfy the line equation with exact float equality before the
        // endpoint-distance bound; (1,1) on (0,0)–(2,2) has distances √2 ≤ 2√2, so true.
        if (point == null || p1 == null || p2 == null) return false;

        float kP1P2 = p2.x - p1.x;
        if (kP1P2 == 0) {
            // p1-p2是竖直
            if (point.x != p1.x) {
                return false;
            }
        } else {
            // 计算直线p1-p2 的k b
            float k12 = (p2.y - p1.y) / kP1P2;
            float b12 = p1.y - k12 * p1.x;

            if (point.y != k12 * point.x + b12) {
                return false; // 不在直线上
            }
        }

        double dis1 = distance(point.x, point.y, p1.x, p1.y);
        double dis2 = distance(point.x, point.y, p2.x, p2.y);
        double dis12 = distance(p1.x, p1.y, p2.x, p2.y);

        return dis1 <= dis12 && dis2 <= dis12;
    }

    /**
     * 判断点是否在多边形的边上
     */
    public static boolean isPointOnPolygonEdge(ArrayList<PointF> polygon, PointF point) {

        // Checks consecutive edges, plus the closing edge from three vertices on; the polygon must
        // not be null.
        for (int i = 1; i < polygon.size(); i++) {
            if (isPointOnSegment(point, polygon.get(i - 1), polygon.get(i))) {
                return true;
            }
        }
        if (polygon.size() >= 3) {
            return isPointOnSegment(point, polygon.get(0), polygon.get(polygon.size() - 1));
        }
        return false;
    }

    /**
     * 判断点是否在多边形内, 只会判断点是否在多边形内, 不会判断点是否在多边形边上
     *
     * @param polygon 多边形 顶点坐标集合(可以是顺时针也可以是逆时针, 只要按图形边走向得到的就可以)
     * @param point   需要判断的点
     */
    public static boolean isPointInPolygon(ArrayList<PointF> polygon, PointF point) {

        // Even-odd ray cast toward +x; the half-open y range counts a shared vertex once and
        // horizontal edges are skipped. Edge points fall either way: in the square
        // (0,0),(4,0),(4,4),(0,4), (0,2) reports inside but (4,2) outside.
        boolean res = false;
        for (int i = 0; i < polygon.size(); i++) {
            PointF A = polygon.get(i);
            PointF B = polygon.get((i + 1) % polygon.size());

            // 水平边不参与射线交点计数
            if (A.y != B.y && point.y >= Math.min(A.y, B.y) && point.y < Math.max(A.y, B.y)) {
                // x is where the edge meets the horizontal line through point; the check above
                // keeps B.y − A.y from being zero.
                double x = (point.y - A.y) * (B.x - A.x) / (B.y - A.y) + A.x;
                if (x > point.x) res = !res;
            }

        }
        return res;
    }

    /**
     * 判断多边形的边是否 过 边
     */
    public static boolean edgesIntersect(ArrayList<PointF> polygon1, ArrayList<PointF> polygon2) {

        // Each edge of polygon1, closing edge included from three vertices, is a bounded segment;
        // the first crossing with any edge of polygon2 returns true, and touching endpoints
        // counts.
        for (int i = 1; i < polygon1.size(); i++) {
            ArrayList<PointF> intersections = getIntersectionsWithPolygon(polygon2, polygon1.get(i - 1), polygon1.get(i), true);
            if (intersections.size() > 0) {
                return true;
            }
        }
        if (polygon1.size() >= 3) {
            ArrayList<PointF> intersections = getIntersectionsWithPolygon(polygon2, polygon1.get(0), polygon1.get(polygon1.size() - 1), true);
            return intersections.size() > 0;
        }

        return false;
    }

    /**
     * 判断两个多边形是否 相交
     *
     * @param polygon1 第一个多边形的顶点坐标集合
     * @param polygon2 第二个多边形的顶点坐标集合
     */
    public static boolean polygonsIntersect(ArrayList<PointF> polygon1, ArrayList<PointF> polygon2) {

        // Both shapes are enlarged 4% about their centroids first, so touching or slightly
        // separated shapes also count; only the local parameters are replaced, not the caller's
        // lists.
        if (polygon1 == null || polygon1.size() < 3 || polygon2 == null || polygon2.size() < 3) { // 墙体平面坐标定义不完整
            return false;
        }

        // 放大界限值
        float generousValue = 1.04f;
        polygon1 = scalePolygon(polygon1, generousValue);
        polygon2 = scalePolygon(polygon2, generousValue);

        // polygon1中的所有顶点是否 在 多边形polygon2中
        for (PointF point : polygon1) {
            if (isPointInPolygon(polygon2, point)) {
                return true;
            }
        }

        // polygon2中的所有顶点是否 在 多边形polygon1中
        for (PointF point : polygon2) {
            if (isPointInPolygon(polygon1, point)) {
                return true;
            }
        }

        // 判断多边形的边是否 过 边
        return edgesIntersect(polygon1, polygon2);
    }

    /**
     * Distance to the unbounded line written as Ax + By + C = 0, with C chosen so both points
     * satisfy it; coincident points fall back to point distance.
     */
    private static double pointToLineDistance(double x1, double y1, double x2, double y2, float x, float y) {
        double A = y2 - y1;
        double B = x1 - x2;
        double C = x2 * y1 - x1 * y2;
        // 获取点到点的距离
        if (A == 0 && B == 0) {
            return distance(x1, y1, x, y);
        }
        return Math.abs(A * x + B * y + C) / Math.sqrt(Math.pow(A, 2) + Math.pow(B, 2));
    }

    /**
     * 判断点在线段的左边还是右边
     */
    private static boolean isOnLeftSide(PointF lineP1, PointF lineP2, PointF point) {
        // dot is the negated cross product (lineP2 − lineP1) × (point − lineP1), so true means
        // that cross product is positive and collinear gives false; line (0,0)→(1,0) with point
        // (0,1) gives dot −1, true.
        double line_x = lineP2.y - lineP1.y;
        double line_y = -(lineP2.x - lineP1.x);
        double line_c = lineP2.x * lineP1.y - lineP1.x * lineP2.y;

        double dot = line_x * point.x + line_y * point.y + line_c;
        return dot < 0;
    }

    /**
     * 按A到B,C,D的距离调整墙四个角点A,B,C,D的顺序
     *
     * @return 返回调整顺序后的墙
     */
    public static Wall sortWallCorners(Wall wall) {
        // The corner strictly farthest from A is its diagonal opposite and is moved to C, so the
        // A-B-C-D outline goes round the wall instead of crossing itself. New PointF copies are
        // written back through the wall's setters; a wall missing a corner is returned unchanged.
        PointF A = wall.getPointA();
        PointF B = wall.getPointB();
        PointF C = wall.getPointC();
        PointF D = wall.getPointD();

        if (A == null || B == null || C == null || D == null) { // 墙体平面坐标定义不完整
            return wall;
        }

        float Ax, Ay;
        float Bx, By;
        float Cx, Cy;
        float Dx, Dy;
        double AB_DIS, AC_DIS, AD_DIS;

        AB_DIS = distance(A.x, A.y, B.x, B.y);
        AC_DIS = distance(A.x, A.y, C.x, C.y);
        AD_DIS = distance(A.x, A.y, D.x, D.y);

        Ax = A.x;
        Ay = A.y;

        // B is opposite A and becomes C; if isOnLeftSide(A, B, C) holds, C becomes D and D becomes
        // B, otherwise C becomes B and D stays.
        if (AB_DIS > AC_DIS && AB_DIS > AD_DIS) {
            if (isOnLeftSide(A, B, C)) {
                Bx = D.x;
                By = D.y;
                Cx = B.x;
                Cy = B.y;
                Dx = C.x;
                Dy = C.y;
            } else {
                Bx = C.x;
                By = C.y;
                Cx = B.x;
                Cy = B.y;
                Dx = D.x;
                Dy = D.y;
            }
        } else if (AD_DIS > AB_DIS && AD_DIS > AC_DIS) {
            if (isOnLeftSide(A, D, B)) {
                Bx = C.x;
                By = C.y;
                Cx = D.x;
                Cy = D.y;
                Dx = B.x;
                Dy = B.y;
            } else {
                Bx = B.x;
                By = B.y;
                Cx = D.x;
                Cy = D.y;
                Dx = C.x;
                Dy = C.y;
            }
        } else {
            // When C is already farthest, or the largest distances tie, the order stays and no
            // side test runs.
            Bx = B.x;
            By = B.y;
            Cx = C.x;
            Cy = C.y;
            Dx = D.x;
            Dy = D.y;
        }

        A = new PointF(Ax, Ay);
        B = new PointF(Bx, By);
        C = new PointF(Cx, Cy);
        D = new PointF(Dx, Dy);

        return wall.setPointA(A).setPointB(B).setPointC(C).setPointD(D);
    }

    /**
     * Inverse of spToPx; with scaledDensity 2.75, 39 px gives 14.18 + 0.5, cast to 14 sp.
     */
    public static int pxToSp(Context context, float pxValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scaledDensity + 0.5f);
    }

    /**
     * Strict comparison: (0,0) and (3,4) are 5 apart, so distance 5 gives false and 5.1 true.
     */
    public static boolean isWithinDistance(float xa, float ya, float xb, float yb, float distance) {
        float dx = Math.abs(xb - xa);
        float dy = Math.abs(yb - ya);
        double result = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        return (float) result < distance;
    }

    /**
     * 点(x,y)是否在某个墙包围矩形右上角的距离r内
     */
    public static boolean isNearAnyWallCorner(float x, float y, List<Wall> walls, int r) {
        // Uses each bounding box's corner with largest x and smallest y, with a strict radius
        // test, scanning from the end of the list.
        if (walls == null || walls.size() < 1) return false;
        for (int i = walls.size() - 1; i >= 0; i--) {
            RectF bounds = WallGeometry.getWallBounds(walls.get(i));
            float dx = Math.abs(bounds.right - x);
            float dy = Math.abs(bounds.top - y);
            float distance = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            if (distance < r) return true;
        }
        return false;
    }

    // 按索引计算网格中元素的矩形
    public static Rect getGridRect(int width, int height, int index, int x, int mColumnCount) {
        // A cell a third of width wide and a fifth of height tall sits in the middle third and
        // third fifth; the column offset shifts it right and down, the row offset only down.
        // Example: width 300, height 500, index 4, x 20, 3 columns gives (120, 240, 220, 340).
        if (width == 0 || height == 0) return null;
        int rows = (index / mColumnCount) * x;
        int columns = (index % mColumnCount) * x;

        int width1 = width / 3;
        int height1 = height / 5;

        Rect rect = new Rect();
        // 加上偏移量
        rect.left = width1 + columns;
        rect.right = (width1 * 2) + columns;
        rect.top = (height1 * 2) + columns + rows;
        rect.bottom = (height1 * 3) + columns + rows;
        return rect;
    }

    // 按索引计算网格中元素的水平墙
    public static Wall getGridWall(int width, int height, int index, int x, int mColumnCount) {
        // A horizontal wall across the middle third at half the height, shifted by getGridRect's
        // offsets; the same example gives (120, 290) to (220, 290).
        if (width == 0 || height == 0) return null;
        int rows = (index / mColumnCount) * x;
        int columns = (index % mColumnCount) * x;

        int width1 = width / 3;

        int y = (height / 2);

        Wall wall = new Wall();
        return wall.setCoordinates(
                width1 + columns,
                y + columns + rows,
                (width1 * 2) + columns,
                y + columns + rows
        );
    }

    // 求任意两点之间距离
    public static double distance(double x1, double y1, double x2, double y2) {
        double a = Math.pow(x1 - x2, 2);
        double b = Math.pow(y1 - y2, 2);
        return Math.sqrt(a + b);
    }

}
