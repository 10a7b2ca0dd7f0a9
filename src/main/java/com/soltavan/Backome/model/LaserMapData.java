/*
 * Carries one laser map snapshot between Android components as a Parcelable: grid size, map and
 * point strings, resolution and origin, robot position lists, and paired x/y float arrays for a
 * path, wall lines, forbidden zones and planning rectangles, plus charger and goto points. Values
 * enter through the setters or the no-argument constructor and leave through the getters.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * the parcel stores no field names. Getters and setters pass array and list references through
 * unchanged, so callers share storage with this object.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaserMapData implements Parcelable {
    private int MapWidth;
    private int MapHigh;
    private String MapData;
    /**
     * Robot positions are kept as two parallel lists; nothing in this class checks that they have
     * the same size, and the same holds for each x/y array pair below.
     */
    private List<Double> RobotPointX;
    private List<Double> RobotPointY;
    private float[] MapOrigin;
    private double MapResolution;
    private String PointData;
    private float[] laser_goto_path_x;
    private float[] laser_goto_path_y;
    private double[] ChargerPoint;
    private double[] goto_point;
    private float[] laser_wall_line_x;
    private float[] laser_wall_line_y;
    private float[] forbidden_zone_x;
    private float[] forbidden_zone_y;
    private float[] planning_rect_x;
    private float[] planning_rect_y;

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving, adding or removing a
     * read here without the matching write shifts every later value and corrupts the object.
     */
    protected LaserMapData(Parcel in) {
        MapWidth = in.readInt();
        MapHigh = in.readInt();
        MapData = in.readString();
        // Each list is created fresh before readList fills it, so RobotPointX and RobotPointY are
        // never null after unparceling; the Double class loader is passed for reading the boxed
        // elements.
        RobotPointX = new ArrayList<>();
        in.readList(RobotPointX, Double.class.getClassLoader());
        RobotPointY = new ArrayList<>();
        in.readList(RobotPointY, Double.class.getClassLoader());
        MapOrigin = in.createFloatArray();
        MapResolution = in.readDouble();
        PointData = in.readString();
        laser_goto_path_x = in.createFloatArray();
        laser_goto_path_y = in.createFloatArray();
        ChargerPoint = in.createDoubleArray();
        goto_point = in.createDoubleArray();
        laser_wall_line_x = in.createFloatArray();
        laser_wall_line_y = in.createFloatArray();
        forbidden_zone_x = in.createFloatArray();
        forbidden_zone_y = in.createFloatArray();
        planning_rect_x = in.createFloatArray();
        planning_rect_y = in.createFloatArray();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<LaserMapData> CREATOR = new Creator<LaserMapData>() {
        @Override
        public LaserMapData createFromParcel(Parcel in) {
            return new LaserMapData(in);
        }

        @Override
        public LaserMapData[] newArray(int size) {
            return new LaserMapData[size];
        }
    };

    /**
     * Returns the stored array itself, not a copy, so writes into it change this object; the other
     * array and list getters behave the same way.
     */
    public double[] getChargerPoint() {
        return ChargerPoint;
    }

    public float[] getForbidden_zone_x() {
        return forbidden_zone_x;
    }

    public float[] getForbidden_zone_y() {
        return forbidden_zone_y;
    }

    public double[] getGoto_point() {
        return goto_point;
    }

    public float[] getLaser_goto_path_x() {
        return laser_goto_path_x;
    }

    public float[] getLaser_goto_path_y() {
        return laser_goto_path_y;
    }

    public float[] getLaser_wall_line_x() {
        return laser_wall_line_x;
    }

    public float[] getLaser_wall_line_y() {
        return laser_wall_line_y;
    }

    public String getMapData() {
        return MapData;
    }

    public int getMapHigh() {
        return MapHigh;
    }

    public float[] getMapOrigin() {
        return MapOrigin;
    }

    public double getMapResolution() {
        return MapResolution;
    }

    public int getMapWidth() {
        return MapWidth;
    }

    public float[] getPlanning_rect_x() {
        return planning_rect_x;
    }

    public float[] getPlanning_rect_y() {
        return planning_rect_y;
    }

    public String getPointData() {
        return PointData;
    }

    public List<Double> getRobotPointX() {
        return RobotPointX;
    }

    public List<Double> getRobotPointY() {
        return RobotPointY;
    }

    public void setChargerPoint(double[] ChargerPoint) {
        this.ChargerPoint = ChargerPoint;
    }

    public void setForbidden_zone_x(float[] forbidden_zone_x) {
        this.forbidden_zone_x = forbidden_zone_x;
    }

    public void setForbidden_zone_y(float[] forbidden_zone_y) {
        this.forbidden_zone_y = forbidden_zone_y;
    }

    public void setGoto_point(double[] goto_point) {
        this.goto_point = goto_point;
    }

    /**
     * This setter returns this so calls can be chained, e.g. new
     * LaserMapData().setMapWidth(100).setMapHigh(80); the setters declared void cannot appear
     * inside such a chain.
     */
    public LaserMapData setLaser_goto_path_x(float[] laser_goto_path_x) {
        this.laser_goto_path_x = laser_goto_path_x;
        return this;
    }

    public LaserMapData setLaser_goto_path_y(float[] laser_goto_path_y) {
        this.laser_goto_path_y = laser_goto_path_y;
        return this;
    }

    public void setLaser_wall_line_x(float[] laser_wall_line_x) {
        this.laser_wall_line_x = laser_wall_line_x;
    }

    public void setLaser_wall_line_y(float[] laser_wall_line_y) {
        this.laser_wall_line_y = laser_wall_line_y;
    }

    public LaserMapData setMapData(String mapData) {
        MapData = mapData;
        return this;
    }

    public LaserMapData setMapHigh(int mapHigh) {
        MapHigh = mapHigh;
        return this;
    }

    public LaserMapData setMapOrigin(float[] mapOrigin) {
        MapOrigin = mapOrigin;
        return this;
    }

    public LaserMapData setMapResolution(double mapResolution) {
        MapResolution = mapResolution;
        return this;
    }

    public LaserMapData setMapWidth(int mapWidth) {
        MapWidth = mapWidth;
        return this;
    }

    public void setPlanning_rect_x(float[] planning_rect_x) {
        this.planning_rect_x = planning_rect_x;
    }

    public void setPlanning_rect_y(float[] planning_rect_y) {
        this.planning_rect_y = planning_rect_y;
    }

    public LaserMapData setPointData(String pointData) {
        PointData = pointData;
        return this;
    }

    public LaserMapData setRobotPointX(List<Double> robotPointX) {
        RobotPointX = robotPointX;
        return this;
    }

    public LaserMapData setRobotPointY(List<Double> robotPointY) {
        RobotPointY = robotPointY;
        return this;
    }

    /**
     * Arrays.toString is used for the array fields because an array's own toString prints only its
     * type and hash; the Lists print their elements directly, and null fields appear as null.
     */
    @Override
    public String toString() {
        return "LaserMapData{" +
                "MapWidth=" + MapWidth +
                ", MapHigh=" + MapHigh +
                ", MapData='" + MapData + '\'' +
                ", RobotPointX=" + RobotPointX +
                ", RobotPointY=" + RobotPointY +
                ", MapOrigin=" + Arrays.toString(MapOrigin) +
                ", MapResolution=" + MapResolution +
                ", PointData='" + PointData + '\'' +
                ", laser_goto_path_x=" + Arrays.toString(laser_goto_path_x) +
                ", laser_goto_path_y=" + Arrays.toString(laser_goto_path_y) +
                ", ChargerPoint=" + Arrays.toString(ChargerPoint) +
                ", goto_point=" + Arrays.toString(goto_point) +
                ", laser_wall_line_x=" + Arrays.toString(laser_wall_line_x) +
                ", laser_wall_line_y=" + Arrays.toString(laser_wall_line_y) +
                ", forbidden_zone_x=" + Arrays.toString(forbidden_zone_x) +
                ", forbidden_zone_y=" + Arrays.toString(forbidden_zone_y) +
                ", planning_rect_x=" + Arrays.toString(planning_rect_x) +
                ", planning_rect_y=" + Arrays.toString(planning_rect_y) +
                '}';
    }

    /**
     * Leaves every field at its default, so arrays, lists and strings are null and numbers are 0
     * until setters fill them.
     */
    public LaserMapData() {

    }

    /**
     * Returns 0 because no field holds a file descriptor that would need special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them; for example MapWidth and
     * MapHigh are the first two ints, so swapping these writes would swap width and height on the
     * receiving side. flags is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(MapWidth);
        dest.writeInt(MapHigh);
        dest.writeString(MapData);
        dest.writeList(RobotPointX);
        dest.writeList(RobotPointY);
        dest.writeFloatArray(MapOrigin);
        dest.writeDouble(MapResolution);
        dest.writeString(PointData);
        dest.writeFloatArray(laser_goto_path_x);
        dest.writeFloatArray(laser_goto_path_y);
        dest.writeDoubleArray(ChargerPoint);
        dest.writeDoubleArray(goto_point);
        dest.writeFloatArray(laser_wall_line_x);
        dest.writeFloatArray(laser_wall_line_y);
        dest.writeFloatArray(forbidden_zone_x);
        dest.writeFloatArray(forbidden_zone_y);
        dest.writeFloatArray(planning_rect_x);
        dest.writeFloatArray(planning_rect_y);
    }
}
