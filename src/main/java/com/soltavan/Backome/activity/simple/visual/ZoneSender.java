/*
 * Converts a list of walls into integer point arrays and uploads them to the device named by
 * thingName as forbidden zones, laser wall lines, planning rectangles or mop forbidden zones. Each
 * public send method builds a ZonePoints from the walls and the current MapDrawState, puts the
 * arrays (and sometimes a count) under its own keys in a fresh map, and hands the map to
 * AwsCommandSender. If building fails, nothing is uploaded and null is returned; otherwise the
 * sent ZonePoints is returned.
 */
package com.soltavan.Backome.activity.simple.visual;

import android.graphics.Point;
import android.graphics.PointF;

import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.model.Wall;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

import java.util.ArrayList;
import java.util.HashMap;

public class ZoneSender {

    private ZoneCallback host;

    public ZoneSender(ZoneCallback host) {
        this.host = host;
    }


    /**
     * Emits four points per wall, in corner order A, B, C, D at indices 4k..4k+3. Each is the
     * coordinate divided by the zoom count, minus the touch point and the cursor, rounded with
     * Math.rint. Example: x 400, count 2, touch x 50 and cursor x 10.5 give 200 - 50 - 10.5 =
     * 139.5, which rounds half-to-even to 140. The float arrays hold the same rounded values.
     */
    private ZonePoints buildZonePoints(ArrayList<Wall> wallList, MapDrawState mapDrawState) {
        if (mapDrawState == null) {
            return null;
        }
        try {
            Point touchPoint = mapDrawState.getTouchPoint();
            int zoomMag = mapDrawState.getCount();
            PointF cursor = mapDrawState.getCursor();
            int[] xs = new int[wallList.size() * 4];
            int[] ys = new int[wallList.size() * 4];

            float[] fXs = new float[wallList.size() * 4];
            float[] fYs = new float[wallList.size() * 4];
            Wall wall = null;
            for (int i = 0; i < wallList.size() * 4; i++) {
                // wall is fetched only at multiples of four and reused for the next three indices,
                // so the loop must start at 0 and step by one.
                if (i % 4 == 0) {
                    wall = wallList.get(i / 4);
                    int aX = (int) Math.rint(wall.getPointA().x / zoomMag - touchPoint.x - cursor.x);
                    int aY = (int) Math.rint(wall.getPointA().y / zoomMag - touchPoint.y - cursor.y);

                    xs[i] = aX;
                    fXs[i] = aX;
                    ys[i] = aY;
                    fYs[i] = aY;
                } else if (i % 4 == 3) {
                    int dX = (int) Math.rint(wall.getPointD().x / zoomMag - touchPoint.x - cursor.x);
                    int dY = (int) Math.rint(wall.getPointD().y / zoomMag - touchPoint.y - cursor.y);

                    xs[i] = dX;
                    fXs[i] = dX;
                    ys[i] = dY;
                    fYs[i] = dY;
                } else if (i % 4 == 2) {
                    int cX = (int) Math.rint(wall.getPointC().x / zoomMag - touchPoint.x - cursor.x);
                    int cY = (int) Math.rint(wall.getPointC().y / zoomMag - touchPoint.y - cursor.y);

                    xs[i] = cX;
                    fXs[i] = cX;
                    ys[i] = cY;
                    fYs[i] = cY;
                } else {
                    // Index 4k+1, the remaining case, is corner B.
                    int bX = (int) Math.rint(wall.getPointB().x / zoomMag - touchPoint.x - cursor.x);
                    int bY = (int) Math.rint(wall.getPointB().y / zoomMag - touchPoint.y - cursor.y);

                    xs[i] = bX;
                    fXs[i] = bX;
                    ys[i] = bY;
                    fYs[i] = bY;
                }
            }
            ZonePoints zonePoints = new ZonePoints();
            zonePoints.setXs(xs);
            zonePoints.setYs(ys);
            zonePoints.setFloatXs(fXs);
            zonePoints.setFloatYs(fYs);
            zonePoints.setPointCount(wallList.size() * 4);
            return zonePoints;
        } catch (Exception e) {
            // Any exception, such as a null corner or touch point, is printed and becomes null,
            // and the caller then skips the upload.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same conversion as buildZonePoints, but only for each wall's start and end, giving two
     * points per wall at indices 2k and 2k+1. Example: start (100, 60), count 2, touch (10, 5) and
     * cursor (0, 0) give (40, 25).
     */
    private ZonePoints buildWallLines(ArrayList<Wall> wallList, MapDrawState mapDrawState) {
        if (mapDrawState == null) {
            return null;
        }
        try {
            Point touchPoint = mapDrawState.getTouchPoint();
            int zoomMag = mapDrawState.getCount();
            PointF cursor = mapDrawState.getCursor();
            int[] xs = new int[wallList.size() * 2];
            int[] ys = new int[wallList.size() * 2];

            float[] fXs = new float[wallList.size() * 2];
            float[] fYs = new float[wallList.size() * 2];
            Wall wall = null;
            for (int i = 0; i < wallList.size() * 2; i++) {
                if (i % 2 == 0) {
                    wall = wallList.get(i / 2);
                    int startX = (int) Math.rint(wall.getStartX() / zoomMag - touchPoint.x - cursor.x);
                    int startY = (int) Math.rint(wall.getStartY() / zoomMag - touchPoint.y - cursor.y);

                    xs[i] = startX;
                    fXs[i] = startX;
                    ys[i] = startY;
                    fYs[i] = startY;
                } else {
                    int endX = (int) Math.rint(wall.getEndX() / zoomMag - touchPoint.x - cursor.x);
                    int endY = (int) Math.rint(wall.getEndY() / zoomMag - touchPoint.y - cursor.y);

                    xs[i] = endX;
                    fXs[i] = endX;
                    ys[i] = endY;
                    fYs[i] = endY;
                }

            }
            ZonePoints zonePoints = new ZonePoints();
            zonePoints.setXs(xs);
            zonePoints.setYs(ys);
            zonePoints.setFloatXs(fXs);
            zonePoints.setFloatYs(fYs);
            zonePoints.setPointCount(wallList.size() * 2);
            return zonePoints;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * All four senders share this single upload path, so changing the call here changes every
     * upload.
     */
    private void uploadMap(HashMap<String, Object> params, String thingName) {
        AwsCommandSender.sendWithSubType(thingName, params, false);
    }

    /**
     * Uploads the corner arrays with their count; an empty wall list still uploads empty arrays
     * with count 0.
     */
    public ZonePoints sendForbiddenZone(ArrayList<Wall> wallList, String thingName, MapDrawState mapDrawState) {
        ZonePoints zonePoints = buildZonePoints(wallList, mapDrawState);
        if (zonePoints != null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("forbidden_zone_point_num", zonePoints.getPointCount());
            param.put("forbidden_zone_x", zonePoints.getXs());
            param.put("forbidden_zone_y", zonePoints.getYs());
            uploadMap(param, thingName);
        }
        return zonePoints;
    }

    /**
     * Uploads start and end points, two per wall, with their count under the laser wall keys.
     */
    public ZonePoints sendLaserWall(ArrayList<Wall> wallList, String thingName, MapDrawState mapDrawState) {
        ZonePoints zonePoints = buildWallLines(wallList, mapDrawState);
        if (zonePoints != null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("laser_wall_line_point_num", zonePoints.getPointCount());
            param.put("laser_wall_line_x", zonePoints.getXs());
            param.put("laser_wall_line_y", zonePoints.getYs());
            uploadMap(param, thingName);
        }
        return zonePoints;
    }

    /**
     * When isRect is false, the map also carries the PLANNING_RECT working status and the point
     * count; when true, only the coordinate arrays are sent.
     */
    public ZonePoints sendPlanningRect(ArrayList<Wall> wallList, String thingName, MapDrawState mapDrawState, boolean isRect) {
        ZonePoints zonePoints = buildZonePoints(wallList, mapDrawState);
        if (zonePoints != null) {
            HashMap<String, Object> param = new HashMap<>();
            if (!isRect){
                param.put("working_status", RobotCommand.PLANNING_RECT.value);
                param.put("planning_rect_point_num",zonePoints.getPointCount()) ;
            }
            param.put("planning_rect_x", zonePoints.getXs());
            param.put("planning_rect_y", zonePoints.getYs());
            uploadMap(param, thingName);
        }
        return zonePoints;
    }

    /**
     * Sends only the coordinate arrays; no count key is added.
     */
    public ZonePoints sendMopForbiddenZone(ArrayList<Wall> wallList, String thingName, MapDrawState mapDrawState) {
        ZonePoints zonePoints = buildZonePoints(wallList, mapDrawState);
        if (zonePoints != null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("mop_forbidden_zone_x", zonePoints.getXs());
            param.put("mop_forbidden_zone_y", zonePoints.getYs());
            uploadMap(param, thingName);
        }
        return zonePoints;
    }
}
