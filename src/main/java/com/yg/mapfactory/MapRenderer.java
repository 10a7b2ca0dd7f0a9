package com.yg.mapfactory;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.geometry.OrderFinder;
import app.geometry.WallGeometry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yg.mapfactory.model.GyroMapData;
import com.yg.mapfactory.model.LaserBvData;
import com.yg.mapfactory.model.LaserMapData;
import com.yg.mapfactory.model.MapBean;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.model.ProMapData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers that parse map JSON by map type and record its layers into Picture objects on a
 * MapDrawState. Every draw method prints and swallows exceptions, so if recording fails the state
 * keeps its previous picture.
 */
public class MapRenderer {

    /**
     * Composites top over bottom, both non-premultiplied ARGB. For example, top alpha 128 over an
     * opaque bottom gives alpha 255 and each channel (top*128 + bottom*127) / 255.
     */
    private static int blendColors(@ColorInt int top, @ColorInt int bottom) {
        int bottomAlpha = Color.alpha(bottom);
        int topAlpha = Color.alpha(top);
        int alpha = blendAlpha(topAlpha, bottomAlpha);
        return Color.argb(alpha, blendChannel(Color.red(top), topAlpha, Color.red(bottom), bottomAlpha, alpha),
                blendChannel(Color.green(top), topAlpha, Color.green(bottom), bottomAlpha, alpha),
                blendChannel(Color.blue(top), topAlpha, Color.blue(bottom), bottomAlpha, alpha));
    }

    /**
     * The result is 255 - (255-ba)(255-ta)/255. It is 0 only when both alphas are 0 and 255 when
     * either is 255. For example, 128 over 128 gives 255 - 16129/255 = 255 - 63 = 192.
     */
    private static int blendAlpha(int top, int bottom) {
        int alpha = 255;
        int ta = top;
        int ba = bottom;
        return alpha - (alpha - ba) * (alpha - ta) / 255;
    }

    private static int blendChannel(int topChannel, int topAlpha, int bottomChannel, int bottomAlpha, int alpha) {
        // Reached only when both alphas are 0; returning here avoids dividing by zero.
        if (alpha == 0) {
            return 0;
        }
        int tc = topChannel;
        int ta = topAlpha;
        int bc = bottomChannel;
        int ba = bottomAlpha;
        int a = alpha;
        // Each product is at most 255*255*255, so the sum stays well inside int range.
        return (tc * 255 * ta + bc * ba * (255 - ta)) / (a * 255);
    }

    /**
     * Records the X and Y point layers into the base picture.
     *
     * @param style      Render style.
     * @param data       Map layer data.
     * @param aboveRooms Not used by this layer type.
     * @param highlight  Not used by this layer type.
     */
    public static void drawPointLayers(MapStyle style, MapDrawState data, boolean aboveRooms, boolean highlight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        try {
            Picture pathPicture = new Picture();
            // The picture is recorded square, with both sides taken from getRotation().
            Canvas pathCanvas = pathPicture.beginRecording(data.getRotation(), data.getRotation());
            // With a SQUARE cap each point is drawn as a square whose side is getCount().
            paint.setStrokeWidth(data.getCount());
            if (data.getXValues() != null) {
                paint.setColor(style.pathColor);
                pathCanvas.drawPoints(data.getXValues(), paint);
            }
            // Y points are drawn after X points, so they cover X where the two overlap.
            if (data.getYValues() != null) {
                paint.setColor(style.otherPointColor);
                pathCanvas.drawPoints(data.getYValues(), paint);
            }
            pathPicture.endRecording();
            // Reached only when recording finishes; an exception leaves the old base picture in
            // place.
            data.setBasePicture(pathPicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the height, Y and X point layers into the base picture.
     *
     * @param style      Render style.
     * @param data       Map layer data.
     */
    private static void drawAllPointLayers(MapStyle style, MapDrawState data) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        try {
            Picture pathPicture = new Picture();
            Canvas pathCanvas = pathPicture.beginRecording(data.getRotation(), data.getRotation());
            paint.setStrokeWidth(data.getCount());
            // Layers are drawn bottom to top: heights, then Y, then X, so X points end up
            // uppermost.
            if (data.getHeights() != null) {
                paint.setColor(style.dockPointColor);
                pathCanvas.drawPoints(data.getHeights(), paint);
            }
            if (data.getYValues() != null) {
                paint.setColor(style.otherPointColor);
                pathCanvas.drawPoints(data.getYValues(), paint);
            }
            if (data.getXValues() != null) {
                paint.setColor(style.pathColor);
                pathCanvas.drawPoints(data.getXValues(), paint);
            }
            pathPicture.endRecording();
            data.setBasePicture(pathPicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the bean's wall lines, zones, goto path and goto point into layer data.
     *
     * @param bean Map bean data.
     * @param data Draw state used for the conversion.
     * @return Layer bundle, empty when either argument is null.
     */
    public static FloorPlanData buildLayers(MapBean bean, MapDrawState data) {
        FloorPlanData layers = new FloorPlanData();
        if (bean == null || data == null) {
            return layers;
        }
        // If one builder throws, the layers already set keep their results and the rest keep
        // FloorPlanData's defaults.
        try {
            layers.setExteriorWalls(MapBuilder.buildWallsFromPoints(bean.getLaser_wall_line_x(), bean.getLaser_wall_line_y(), data));
            layers.setInteriorWalls(MapBuilder.buildWallsFromQuads(bean.getPlanning_rect_x(), bean.getPlanning_rect_y(), data));
            layers.setDoorWalls(MapBuilder.buildWallsFromQuads(bean.getForbidden_zone_x(), bean.getForbidden_zone_y(), data));
            layers.setStairWalls(MapBuilder.buildWallsFromQuads(bean.getMop_forbidden_zone_x(), bean.getMop_forbidden_zone_y(), data));
            layers.setOutline(MapBuilder.buildGotoPath(bean.getLaser_goto_path_x(), bean.getLaser_goto_path_y(), data));
            layers.setOrigin(MapBuilder.toRobotPoint(bean.getGoto_point(), data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layers;
    }

    /**
     * Draw gyro path layer using a path (continuous lines with joins).
     *
     * @param style Render style.
     * @param data  Map layer data.
     */
    public static void drawPathLayer(MapStyle style, MapDrawState data) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        try {
            Picture pathPicture = new Picture();
            Canvas pathCanvas = pathPicture.beginRecording(data.getRotation(), data.getRotation());
            ArrayList<Point> points = data.getPoints();
            // A path needs at least two points. With fewer, an empty picture still replaces the
            // base picture.
            if (points != null && points.size() > 1) {
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    Point point = points.get(i);
                    if (i == 0) {
                        path.moveTo(point.x, point.y);
                    } else {
                        path.lineTo(point.x, point.y);
                    }
                }
                // The outline is the same path stroked wider and drawn first, so the main stroke
                // covers its middle and leaves a rim of outlineWidth on each side. For example,
                // count 3 and outlineWidth 1 give widths 8 and 6.
                if (style.drawOutline) {
                    paint.setColor(blendColors(style.outlineColor, style.pathColor));
                    paint.setStrokeWidth((data.getCount() * 2) + (style.outlineWidth * 2));
                    pathCanvas.drawPath(path, paint);
                }
                paint.setColor(style.pathColor);
                paint.setStrokeWidth((data.getCount() * 2));
                pathCanvas.drawPath(path, paint);
            }
            pathPicture.endRecording();
            data.setBasePicture(pathPicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws line segments into the overlay picture.
     *
     * @param style Render style.
     * @param data  Map layer data.
     */
    public static void drawLineLayer(MapStyle style, MapDrawState data) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        try {
            Picture linePicture = new Picture();
            Canvas lineCanvas = linePicture.beginRecording(data.getRotation(), data.getRotation());
            // Each segment takes four consecutive values: x0, y0, x1, y1.
            float[] angles = data.getAngles();
            if (angles != null && angles.length > 1) {
                if (style.drawOutline) {
                    paint.setColor(blendColors(style.outlineColor, style.pathColor));
                    paint.setStrokeWidth((data.getCount() * 2) + (style.outlineWidth * 2));
                    lineCanvas.drawLines(angles, paint);
                }
                paint.setColor(style.pathColor);
                paint.setStrokeWidth((data.getCount() * 2));
                lineCanvas.drawLines(angles, paint);

            }
            // This layer writes the overlay picture and leaves the base picture as it was.
            linePicture.endRecording();
            data.setOverlayPicture(linePicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draw laser point layers and, when enabled, the partition fills.
     *
     * @param style      Render style.
     * @param data       Map layer data.
     * @param aboveRooms Whether partition colors are matched against the alternate color set.
     * @param highlight  Whether the locked state affects highlight.
     */
    public static void drawLaserPoints(MapStyle style, MapDrawState data, boolean aboveRooms, boolean highlight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        try {
            Picture pathPicture = new Picture();
            Canvas pathCanvas = pathPicture.beginRecording(data.getRotation(), data.getRotation());
            paint.setStrokeWidth(data.getCount());
            pathCanvas.save();
            // X points must be drawn before the partitions. The fills use SRC_ATOP, so they only
            // appear where X points already cover the canvas.
            if (data.getXValues() != null) {
                // In locked highlight mode the X points themselves take selectedPartColor.
                if (style.highlightSelected && highlight && data.isLocked()) {
                    paint.setColor(style.selectedPartColor);
                } else {
                    paint.setColor(style.pathColor);
                }
                pathCanvas.drawPoints(data.getXValues(), paint);
            }
            if (style.highlightSelected) {
                drawPartitions(pathCanvas, data, aboveRooms, highlight, style);
            }
            pathCanvas.restore();
            // Y points come after the fills, so they stay on top and are not tinted.
            if (data.getYValues() != null) {
                paint.setColor(style.otherPointColor);
                pathCanvas.drawPoints(data.getYValues(), paint);
            }
            pathPicture.endRecording();
            data.setBasePicture(pathPicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a render state without highlight.
     *
     * @param style        Render style.
     * @param bean         Map bean data (typed by map type).
     * @param let          Value passed on to the map builder.
     * @param deviceModel  Device model suffix.
     * @return Render state instance, or null if it could not be built.
     */
    public static MapDrawState createLayer(MapStyle style, MapBean bean, int let, String deviceModel) {
        return createLayerWithOptions(style, bean, let, false, deviceModel);
    }

    /**
     * Create a render state and draw its layers according to the map type.
     *
     * @param style        Render style.
     * @param bean         Map bean data (typed by map type).
     * @param let          Value passed on to the map builder.
     * @param highlight    Whether the locked state affects highlight.
     * @param deviceModel  Device model suffix.
     * @return Render state instance, or null if it could not be built.
     */
    public static MapDrawState createLayerWithOptions(MapStyle style, MapBean bean, int let, boolean highlight, String deviceModel) {
        MapDrawState data = MapBuilder.buildMap(bean, let, deviceModel);
        if (data == null) {
            return null;
        }
        // Labels without a case, such as MAP_TYPE_BV_VS, return the state with nothing recorded
        // here. aboveRooms is always false when a layer is created.
        switch (data.getLabel()) {
            case MapTypes.MAP_TYPE_YW_VS:
                drawVsLayer(style, data);
                break;
            case MapTypes.MAP_TYPE_YW_ES:
                drawAllPointLayers(style, data);
                break;
            case MapTypes.MAP_TYPE_BV_LS:
                drawPointLayers(style, data, false, highlight);
                break;
            case MapTypes.MAP_TYPE_YW_LS:
                drawLaserPoints(style, data, false, highlight);
                break;
            case MapTypes.MAP_TYPE_GYRO:
                drawPathLayer(style, data);
                break;
            case MapTypes.MAP_TYPE_YW_ES_OLD:
                drawLineLayer(style, data);
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * Fills each partition's polygon and writes the chosen color back to partition.color. A later
     * aboveRooms pass reads that stored color in findMatchingColor.
     */
    private static void drawPartitions(Canvas pathCanvas, MapDrawState mapDate, boolean aboveRooms, boolean highlight, MapStyle style) {
        if (mapDate == null || mapDate.getPartitions() == null) {
            return;
        }
        int partitionCheckedColor = style.selectedPartColor;
        int[] partitionColorArray = style.partColors;
        int[] partitionColorArray2 = style.partColorsAlt;
        int count = mapDate.getCount();
        Paint paint = new Paint();
        // This color is replaced before every draw below.
        paint.setColor(0xfffd9494);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A stroke of width count widens every fill by count/2 beyond its outline.
        paint.setStrokeWidth(count);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setAntiAlias(true);
        // Works on a copy sorted by ascending room id, so color index i follows room order. Every
        // partition needs a roomZoneInfoBean here.
        ArrayList<Partition> partitions = sortPartitionsByRoom(mapDate.getPartitions());

        int partitionCount = partitions.size();
        int[] colorOrder = null;
        // More partitions than colors: let neighbouring partitions get distinct colors
        if (!aboveRooms && partitionCount > partitionColorArray.length) {
            int[][] mat = OrderFinder.buildAdjacency(partitions);
            colorOrder = OrderFinder.findOrder(mat, partitionColorArray);
        }
        for (int i = 0; i < partitionCount; i++) {
            Partition partition = partitions.get(i);
            Path path = WallGeometry.toPath(partition.vertexList);
            // A partition whose path is null is not drawn and keeps its old color.
            if (path != null) {
                int cleaningColor;
                // The computed order is used only when it holds one color per partition; otherwise
                // the fallbacks below apply.
                if (colorOrder != null && partitionCount == colorOrder.length) {
                    cleaningColor = colorOrder[i];
                } else if (aboveRooms) {
                    cleaningColor = findMatchingColor(partition.color, partition.isChecked, partitionColorArray2, partitionColorArray);
                } else {
                    // Colors cycle by index. With five colors, partition 5 takes color 0 and
                    // partition 6 takes color 1.
                    cleaningColor = partitionColorArray[i % partitionColorArray.length];
                }
                // While locked, every partition not selected for cleaning is painted
                // selectedPartColor, overriding the choice above.
                if (highlight && mapDate.isLocked() && !partition.selectedCleaning) {
                    cleaningColor = partitionCheckedColor;
                }
                partition.color = cleaningColor;
                paint.setColor(cleaningColor);
                pathCanvas.drawPath(path, paint);
            }
        }
    }

    /**
     * The base picture is moved to the overlay before the base is cleared; reversing these two
     * steps would lose it.
     */
    private static void drawVsLayer(MapStyle style, MapDrawState data) {
        drawAllPointLayers(style, data);
        data.setOverlayPicture(data.getBasePicture());
        data.setBasePicture(null);
    }

    /**
     * Collections.sort is stable, so equal room ids keep their input order. The argument list
     * itself is not reordered.
     */
    private static ArrayList<Partition> sortPartitionsByRoom(ArrayList<Partition> partitions) {
        ArrayList<Partition> sorted = new ArrayList<>(partitions);
        Collections.sort(sorted, (o1, o2) -> {
            int room_id_1 = o1.roomZoneInfoBean.getRoom_id();
            int room_id_2 = o2.roomZoneInfoBean.getRoom_id();
            if (room_id_2 == room_id_1) {
                return 0;
            }
            return room_id_2 > room_id_1 ? -1 : 1;
        });
        return sorted;
    }

    /**
     * Picks the model class from the map type. VS and ES share ProMapData, and only YW_LS
     * registers WallListDeserializer for List fields. Any other type, or any parse failure,
     * returns null.
     */
    public static MapBean parseMapBean(String json, @NonNull String mapType) {
        try {
            switch (mapType) {
                case MapTypes.MAP_TYPE_YW_VS:
                case MapTypes.MAP_TYPE_YW_ES:
                    return new Gson().fromJson(json, ProMapData.class);
                case MapTypes.MAP_TYPE_BV_LS:
                    return new Gson().fromJson(json, LaserBvData.class);
                case MapTypes.MAP_TYPE_YW_LS: {
                    Gson gson = new GsonBuilder().registerTypeAdapter(List.class,new WallListDeserializer()).create();
                    return gson.fromJson(json, LaserMapData.class);
                }
                case MapTypes.MAP_TYPE_GYRO:
                    return new Gson().fromJson(json, GyroMapData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Swaps a color between the index-aligned partColorsAlt and partColors. When unchecked, an alt
     * color maps to the main color at the same index; when checked, a main color maps to its alt.
     * Arrays of different length, or a color in neither array, return the color unchanged.
     */
    private static int findMatchingColor(int cleaningColor, boolean pickId, int[] partitionColorArray2, int[] partitionColorArray) {
        if (partitionColorArray2.length != partitionColorArray.length) return cleaningColor;
        for (int j = 0; j < partitionColorArray2.length; j++) {
            int color1 = partitionColorArray2[j];
            if (cleaningColor == color1 && !pickId) {
                return partitionColorArray[j];
            }

            int color2 = partitionColorArray[j];
            if (cleaningColor == color2 && pickId) {
                return color1;
            }
        }
        return cleaningColor;
    }

    /**
     * Redraw state-dependent layers (partitions, highlight).
     *
     * @param style        Render style.
     * @param data         Map layer data.
     * @param aboveRooms   Whether partition colors are matched against the alternate color set.
     * @param highlight    Whether the locked state affects highlight.
     */
    public static void redrawLayer(MapStyle style, MapDrawState data, boolean aboveRooms, boolean highlight) {
        // A null label must be caught here, because switching on a null String throws
        // NullPointerException.
        if (data == null || data.getLabel() == null) {
            return;
        }
        // Only the two laser point types depend on partition or highlight state; other types keep
        // their pictures.
        switch (data.getLabel()) {
            case MapTypes.MAP_TYPE_YW_LS:
                drawLaserPoints(style, data, aboveRooms, highlight);
                break;
            case MapTypes.MAP_TYPE_BV_LS:
                drawPointLayers(style, data, aboveRooms, highlight);
                break;
            default:
                break;
        }
    }

    /**
     * Build a render state and apply the room zones read from JSON.
     *
     * @param style        Render style.
     * @param let          Value passed on to the map builder.
     * @param bean         Map bean data (typed by map type).
     * @param json         Raw map JSON.
     * @param deviceModel  Device model suffix.
     * @param highlight    Whether the locked state affects highlight.
     * @param selectZones  Flag passed on when applying the room zones.
     * @return Render state, or null if it has no label.
     */
    public static MapDrawState createLayerFromJson(
            MapStyle style,
            int let,
            MapBean bean,
            String json,
            String deviceModel,
            boolean highlight, boolean selectZones
    ) {
        MapDrawState data = MapBuilder.buildMap(bean, let, deviceModel);
        // The json is always read as LaserMapData. Room zones are applied before drawing so the
        // partition fills can use them; a parse or apply failure is only logged, and the map is
        // drawn without zones.
        try {
            LaserMapData laserMapData = new Gson().fromJson(json, LaserMapData.class);
            MapBuilder.applyRoomZones(laserMapData.getRoom_zone_info(),laserMapData.getSelected_zone(), data,selectZones);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null && data.getLabel() != null) {
            switch (data.getLabel()) {
                case MapTypes.MAP_TYPE_YW_LS:
                    drawLaserPoints(style, data, false,highlight);
                    break;
                case MapTypes.MAP_TYPE_BV_LS:
                    drawPointLayers(style, data, false,highlight);
                    break;
                default:
                    break;
            }
            return data;
        }
        return null;
    }
}
