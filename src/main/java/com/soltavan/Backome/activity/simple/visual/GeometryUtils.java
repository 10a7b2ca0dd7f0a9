/*
 * Hit-testing and encoding helpers for walls drawn on a map view. The touch tests turn a segment
 * or a four-corner wall into a rectangle. A point counts as inside when its distances to the four
 * side lines add up, after rounding, to two adjacent side lengths. That test needs the corners in
 * perimeter order, which orderCorners provides through the wall's setters. findHitWall also
 * reorders the caller's list, and the encoders turn wall endpoints into mirrored, scaled integers
 * or Base64 byte strings held in ZonePoints.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.yg.mapfactory.model.Wall;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import com.google.common.primitives.Bytes;

import java.util.ArrayList;
import java.util.List;

public class GeometryUtils {
    /**
     * Perpendicular distance from the touch point to the infinite line through both points: the
     * line equation (y2-y1)x + (x1-x2)y + (x2*y1 - x1*y2), divided by the length of its normal.
     * Equal endpoints make the divisor zero, which gives NaN or infinity instead of an exception.
     */
    private static double pointLineDistance(double x1, double y1, double x2, double y2, float touchX, float touchY) {
        return Math.abs((y2 - y1) * touchX + (x1 - x2) * touchY + ((x2 * y1) - (x1 * y2))) / Math.sqrt(Math.pow((y2 - y1), 2) + Math.pow((x1 - x2), 2));
    }

    /**
     * Whether touchPoint lies on the negative side of the line through linePointA and linePointB.
     */
    private static boolean isLeftOfLine(PointF linePointA, PointF linePointB, PointF touchPoint) {
        // Same line equation as pointLineDistance, but without the absolute value or scaling, so
        // only the sign counts; a point exactly on the line returns false.
        return (double) (linePointB.y - linePointA.y) * touchPoint.x +
                (double) (linePointA.x - linePointB.x) * touchPoint.y +
                (linePointB.x * linePointA.y - linePointA.x * linePointB.y) < 0;

    }

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }


    /**
     * Guava's Bytes.toArray copies into a new primitive array and throws NullPointerException if
     * an element is null.
     */
    public static byte[] toByteArray(List<Byte> byteList) {
        return Bytes.toArray(byteList);
    }

    /**
     * Whether the touch point lies inside the band of lineWidth around the segment.
     */
    public static boolean isLineHit(double x1, double y1, double x2, double y2, int lineWidth, float touchX, float touchY) {

        // The offsets are the unit normal scaled by lineWidth, so the band reaches lineWidth on
        // each side and is 2*lineWidth wide in total. A zero-length segment makes the offsets NaN,
        // and the final comparison then returns false.
        double denominator = Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
        double divFractionX = lineWidth * (y2 - y1) / denominator;
        double divFractionY = lineWidth * (x2 - x1) / denominator;
        // Corners 3 and 4 lie on one side of the segment and 5 and 6 on the other, ordered so that
        // 3-4-5-6 walks the perimeter.
        double x3 = x1 - divFractionX;
        double y3 = y1 + divFractionY;
        double x4 = x2 - divFractionX;
        double y4 = y2 + divFractionY;
        double x5 = x2 + divFractionX;
        double y5 = y2 - divFractionY;
        double x6 = x1 + divFractionX;
        double y6 = y1 - divFractionY;
        // Inside the rectangle, the distances to the two long sides add up to its width and those
        // to the two short sides add up to its length; any outside point gives a larger total.
        // Example: segment (0,0)-(10,0) with lineWidth 14 has corners
        // (0,14),(10,14),(10,-14),(0,-14); touch (5,3) sums 11+5+17+5 = 38, while touch (12,0)
        // sums 14+2+14+12 = 42.
        double p3p4Distance = pointLineDistance(x3, y3, x4, y4, touchX, touchY) +
                pointLineDistance(x4, y4, x5, y5, touchX, touchY) +
                pointLineDistance(x5, y5, x6, y6, touchX, touchY) +
                pointLineDistance(x6, y6, x3, y3, touchX, touchY);

        // Length plus width: 10 + 28 = 38 in the example, so only the first touch hits.
        double p3DSDistance = distance(x3, y3, x4, y4) + distance(x4, y4, x5, y5);
        // Rounding both sums with Math.rint before comparing gives points just beyond an edge a
        // small tolerance.
        return Math.rint(p3p4Distance) == Math.rint(p3DSDistance);
    }

    /**
     * Returns a new point for whichever endpoint has the smaller y; on equal y the start point
     * wins. A null wall gives null.
     */
    public static PointF getLowerPoint(Wall wall) {
        if (wall == null) {
            return null;
        }
        PointF pointA = new PointF(wall.getStartX(), wall.getStartY());
        PointF pointB = new PointF(wall.getEndX(), wall.getEndY());
        return pointA.y > pointB.y ? pointB : pointA;
    }

    /**
     * Orders the coordinates so that left <= right and top <= bottom, whichever way the wall was
     * drawn; a null wall gives null.
     */
    public static RectF toRectF(Wall wall) {
        if (wall == null) {
            return null;
        }
        float startX = Math.min(wall.getStartX(), wall.getEndX());
        float endX = Math.max(wall.getStartX(), wall.getEndX());
        float startY = Math.min(wall.getStartY(), wall.getEndY());
        float endY = Math.max(wall.getStartY(), wall.getEndY());
        return new RectF(startX, startY, endX, endY);
    }

    /**
     * Searches from the end of the list, so the last-appended wall wins when several contain the
     * point. The list must be non-null and modifiable; null means no wall contains the point.
     */
    public static Wall findHitWall(List<Wall> wallList, float x, float y) {
        for (int i = wallList.size() - 1; i >= 0; i--) {
            Wall wall = wallList.get(i);
            if (isPointInWall(wall, x, y)) {
                // remove(i) returns the wall and add appends it, so the hit wall is found first
                // next time. The method returns at once, so the shifted indices are never read.
                wallList.add(wallList.remove(i));
                return wall;
            }
        }
        return null;
    }

    /**
     * Uses the same rounded distance-sum test as isLineHit, on the wall's four corners.
     * orderCorners runs first because the sum equals two adjacent sides only when p1..p4 follow
     * the perimeter.
     */
    public static boolean isPointInWall(Wall wall, float x, float y) {
        wall = orderCorners(wall);
        PointF p1 = wall.getPointA();
        PointF p2 = wall.getPointB();
        PointF p3 = wall.getPointC();
        PointF p4 = wall.getPointD();

        double p1p2Distance = pointLineDistance(p1.x, p1.y, p2.x, p2.y, x, y) +
                pointLineDistance(p2.x, p2.y, p3.x, p3.y, x, y) +
                pointLineDistance(p3.x, p3.y, p4.x, p4.y, x, y) +
                pointLineDistance(p4.x, p4.y, p1.x, p1.y, x, y);

        // p1-p2 and p2-p3 are adjacent sides, so this is the wall's length plus width.
        double p1p3Distance = distance(p1.x, p1.y, p2.x, p2.y) + distance(p2.x, p2.y, p3.x, p3.y);
        return Math.rint(p1p2Distance) == Math.rint(p1p3Distance);
    }

    /**
     * Treats the corner farthest from A as the diagonal opposite and moves it to the third slot,
     * so p, q, r, s walk the perimeter. If B is farthest, C and D become q and s, chosen by the
     * side of line AB that C lies on. If D is farthest, B and C fill those slots, chosen by the
     * side of line AD that B lies on. When C is farthest or distances tie, the order is kept; any
     * null corner returns the wall untouched.
     */
    public static Wall orderCorners(Wall wall) {
        PointF pointA = wall.getPointA();
        PointF pointB = wall.getPointB();
        PointF pointC = wall.getPointC();
        PointF pointD = wall.getPointD();

        if (pointA == null || pointB == null || pointC == null || pointD == null) {

            return wall;
        }
        double p1p2Distance = distance(pointA.x, pointA.y, pointB.x, pointB.y);
        double p1p3Distance = distance(pointA.x, pointA.y, pointC.x, pointC.y);
        double p1p4Distance = distance(pointA.x, pointA.y, pointD.x, pointD.y);
        float pX, pY, qX, qY, rX, rY, sX, sY;
        pX = pointA.x;
        pY = pointA.y;
        qX = pointB.x;
        qY = pointB.y;
        rX = pointC.x;
        rY = pointC.y;
        sX = pointD.x;
        sY = pointD.y;
        // Example: A(0,0), B(10,5), C(10,0), D(0,5) give AB≈11.18, AC=10, AD=5. The side
        // expression for C is 50, not negative, so the result is (0,0),(10,0),(10,5),(0,5).
        if (p1p2Distance > p1p3Distance && p1p2Distance > p1p4Distance) {
            if (isLeftOfLine(pointA, pointB, pointC)) {
                qX = pointD.x;
                qY = pointD.y;
                sX = pointC.x;
                sY = pointC.y;
            } else {
                qX = pointC.x;
                qY = pointC.y;
                sX = pointD.x;
                sY = pointD.y;
            }
            rX = pointB.x;
            rY = pointB.y;
        } else if (p1p4Distance > p1p2Distance && p1p4Distance > p1p3Distance) {
            if (isLeftOfLine(pointA, pointD, pointB)) {
                qX = pointC.x;
                qY = pointC.y;
                sX = pointB.x;
                sY = pointB.y;
            } else {
                qX = pointB.x;
                qY = pointB.y;
                sX = pointC.x;
                sY = pointC.y;
            }
            rX = pointD.x;
            rY = pointD.y;
        }
        //调整之后得到 p q r s 四个点
        return wall.setPointA(new PointF(pX, pY)).setPointB(new PointF(qX, qY))
                .setPointC(new PointF(rX, rY)).setPointD(new PointF(sX, sY));
    }

    /**
     * Writes four ints per wall, in the order end x, end y, start x, start y. Each is
     * maxCoordinateValue minus the coordinate divided by reverseValue, rounded. Example: max 100,
     * reverseValue 2 and end x 30 give 100 - 15 = 85.
     */
    public static int[] encodeCornersInt(ArrayList<Wall> wallList, int maxCoordinateValue, int reverseValue) {
        int[] encoded = new int[wallList.size() * 4];
        for (int i = 0; i < wallList.size(); i++) {
            Wall wall = wallList.get(i);
            int endX = Math.round(maxCoordinateValue - wall.getEndX() / reverseValue);
            int endY = Math.round(maxCoordinateValue - wall.getEndY() / reverseValue);
            int startX = Math.round(maxCoordinateValue - wall.getStartX() / reverseValue);
            int startY = Math.round(maxCoordinateValue - wall.getStartY() / reverseValue);

            encoded[4 * i] = endX;
            encoded[4 * i + 1] = endY;
            encoded[4 * i + 2] = startX;
            encoded[4 * i + 3] = startY;
        }
        return encoded;
    }

    /**
     * Each coordinate is rounded with Math.rint and then narrowed to byte, so a result outside
     * -128..127 wraps (200 becomes -56). The X list receives each wall's start and end Y values,
     * and the Y list its X values, so the point count is twice the wall count.
     */
    public static ZonePoints encodeWalls(ArrayList<Wall> wallList, int maxCoordinateValue, int reverseValue) {
        try {
            List<Byte> encodeXList = new ArrayList<>();
            List<Byte> encodeYList = new ArrayList<>();
            for (int i = 0; i < wallList.size(); i++) {
                Wall wall = wallList.get(i);
                byte startX = (byte) Math.rint(maxCoordinateValue - wall.getStartX() / reverseValue);
                byte startY = (byte) Math.rint(maxCoordinateValue - wall.getStartY() / reverseValue);
                byte endX = (byte) Math.rint(maxCoordinateValue - wall.getEndX() / reverseValue);
                byte endY = (byte) Math.rint(maxCoordinateValue - wall.getEndY() / reverseValue);
                encodeXList.add(startY);
                encodeXList.add(endY);
                encodeYList.add(startX);
                encodeYList.add(endX);
            }

            // Base64.DEFAULT breaks long output into lines and ends with a newline; the replaceAll
            // calls strip whitespace and asterisks, leaving one continuous string.
            String encodedX = Base64.encodeToString(toByteArray(encodeXList), Base64.DEFAULT);
            String encodedY = Base64.encodeToString(toByteArray(encodeYList), Base64.DEFAULT);
            encodedX = encodedX.replaceAll("[\\s*\t\n\r]", "");
            encodedY = encodedY.replaceAll("[\\s*\t\n\r]", "");
            ZonePoints zonePoints = new ZonePoints();
            zonePoints.setEncodedX(encodedX);
            zonePoints.setEncodedY(encodedY);
            zonePoints.setPointCount(encodeXList.size());
            return zonePoints;

        } catch (Exception e) {
            // Any failure is printed and the method returns null rather than a partial result.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The comparison is strict, so a point exactly radius away counts as outside.
     */
    public static boolean isWithinRadius(float touchX, float touchY, float pointX, float pointY, int radius) {
        double distanceX = Math.abs(touchX - pointX);
        double distanceY = Math.abs(touchY - pointY);
        float distance = (float) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
        return distance < radius;
    }

    /**
     * Picks cell number setting in a grid playerSize cells wide: row = setting / playerSize and
     * column = setting % playerSize, each scaled by cellWidth. The base box is the middle third of
     * the window width. Example: setting 5, playerSize 3, cellWidth 10 and width 300 give column
     * 2, left 120, right 220. A zero window dimension returns null, and a playerSize of 0 throws
     * ArithmeticException.
     */
    public static Rect gridRect(int windowWidth, int windowHeight, int setting,
                                int cellWidth, int playerSize) {
        if (windowWidth == 0 || windowHeight == 0) {
            return null;
        }

        int rowNumber = setting / playerSize;
        int colNumber = setting % playerSize;
        int baseX = colNumber * cellWidth;
        int baseY = rowNumber * cellWidth;

        int gridWidth = windowWidth / 3;
        int gridHeight = windowHeight / 5;

        Rect rect = new Rect();
        rect.left = gridWidth + baseX;
        rect.right = gridWidth * 2 + baseX;

        rect.top = gridHeight * 2 + baseX + baseY;
        rect.bottom = gridHeight * 3 + baseX + baseY;

        return rect;
    }

    /**
     * Treats each wall's start and end as opposite corners of an axis-aligned rectangle and tests
     * the touch against its four sides, each with band width 14. It stops at the first hit; a null
     * or empty list gives false. A side of zero length never hits, because isLineHit returns false
     * for it.
     */
    public static boolean isOnAnyEdge(float touchX, float touchY, List<Wall> wallList) {
        boolean isNearSomeWallCorner = false;
        if (wallList == null || wallList.size() < 1) {
            return false;
        }
        for (int i = wallList.size() - 1; i >= 0; i--) {
            Wall wall = wallList.get(i);
            float startX = wall.getStartX();
            float startY = wall.getStartY();
            float endX = wall.getEndX();
            float endY = wall.getEndY();
            int lineWidth = 14;
            if (isLineHit(startX, startY, endX, startY, lineWidth, touchX, touchY)
                    || isLineHit(endX, startY, endX, endY, lineWidth, touchX, touchY)
                    || isLineHit(endX, endY, startX, endY, lineWidth, touchX, touchY)
                    || isLineHit(startX, endY, startX, startY, lineWidth, touchX, touchY)) {
                isNearSomeWallCorner = true;
                break;
            }
        }
        return isNearSomeWallCorner;
    }

    /**
     * Same search as isOnAnyEdge, but tests only the straight segment from each wall's start to
     * its end.
     */
    public static boolean hitsAnyLine(float touchX, float touchY, List<Wall> wallList) {
        boolean isNearSomeWallCorner = false;
        if (wallList == null || wallList.size() < 1) {
            return false;
        }
        for (int i = wallList.size() - 1; i >= 0; i--) {
            Wall wall = wallList.get(i);
            float startX = wall.getStartX();
            float startY = wall.getStartY();
            float endX = wall.getEndX();
            float endY = wall.getEndY();
            int lineWidth = 14;
            if (isLineHit(startX, startY, endX, endY, lineWidth, touchX, touchY)) {
                isNearSomeWallCorner = true;
                break;
            }
        }
        return isNearSomeWallCorner;
    }

    /**
     * Checks only one corner per wall, the point (right, top) of its normalised rectangle, meaning
     * largest x and smallest y, with a strict radius.
     */
    public static boolean isNearWallCorner(float touchX, float touchY, List<Wall> wallList, int radius) {

        boolean isNearSomeWallCorner = false;
        if (wallList == null || wallList.size() < 1) {
            return false;
        }
        for (int i = wallList.size() - 1; i >= 0; i--) {
            Wall wall = wallList.get(i);
            RectF wallRectF = GeometryUtils.toRectF(wall);
            double distanceX = Math.abs(wallRectF.right - touchX);
            double distanceY = Math.abs(wallRectF.top - touchY);
            float distance = (float) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
            if (distance < radius) {
                isNearSomeWallCorner = true;
                break;
            }
        }
        return isNearSomeWallCorner;
    }

}
