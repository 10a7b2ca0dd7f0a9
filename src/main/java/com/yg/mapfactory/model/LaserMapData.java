/*
 * Describes one laser-scan map frame. It holds grid width, height, origin and resolution, with the
 * map cells as a string, and the robot track as two Double lists. Float arrays hold the charger
 * and goto points, the goto path, wall lines, forbidden zones and planning rectangles, and typed
 * lists hold room zone info and selected zones. It extends MapBean, whose getters for the path,
 * wall, forbidden-zone and planning arrays are overridden here. It is Parcelable: writeToParcel
 * and the Parcel constructor share one 24-value order, and the two typed lists rely on the
 * CREATORs of RoomZoneInfoBean and SelectedZoneBean.
 */
package com.yg.mapfactory.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LaserMapData extends MapBean implements Parcelable{
    private int MapWidth;
    private int MapHigh;
    private float[] MapOrigin;
    private double MapResolution;
    private String MapData;
    /**
     * Track coordinates are kept as two separate lists; nothing here checks that the two lists
     * have the same size.
     */
    private List<Double> RobotPointX;
    private List<Double> RobotPointY;
    private float[] ChargerPoint;
    private int TimeStamp;

    private String PointType;
    private String PointData;

    private float[] laser_goto_path_x;
    private float[] laser_goto_path_y;
    private float[] goto_point;

    private List<RoomZoneInfoBean> room_zone_info;
    private boolean can_select_zone_clean;
    private boolean can_edit_zone_info;
    private List<SelectedZoneBean> selected_zone;

    /**
     * Each x/y pair here and below (wall lines, forbidden zones, planning rectangles) is two
     * independent float arrays. Nothing ties their lengths together, and each stays null until its
     * setter is called.
     */
    private float[] laser_wall_line_x;
    private float[] laser_wall_line_y;

    private float[] forbidden_zone_x;
    private float[] forbidden_zone_y;

    private float[] planning_rect_x;
    private float[] planning_rect_y;

    public LaserMapData(){}

    public float[] getChargerPoint() {
        return ChargerPoint;
    }

    @Override
    public float[] getForbidden_zone_x() {
        return forbidden_zone_x;
    }

    @Override
    public float[] getForbidden_zone_y() {
        return forbidden_zone_y;
    }

    @Override
    public float[] getGoto_point() {
        return goto_point;
    }

    @Override
    public float[] getLaser_goto_path_x() {
        return laser_goto_path_x;
    }

    @Override
    public float[] getLaser_goto_path_y() {
        return laser_goto_path_y;
    }

    @Override
    public float[] getLaser_wall_line_x() {
        return laser_wall_line_x;
    }

    @Override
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

    @Override
    public float[] getPlanning_rect_x() {
        return planning_rect_x;
    }

    @Override
    public float[] getPlanning_rect_y() {
        return planning_rect_y;
    }

    public String getPointData() {
        return PointData;
    }

    public String getPointType() {
        return PointType;
    }

    public List<Double> getRobotPointX() {
        return RobotPointX;
    }

    public List<Double> getRobotPointY() {
        return RobotPointY;
    }

    public List<RoomZoneInfoBean> getRoom_zone_info() {
        return room_zone_info;
    }

    public List<SelectedZoneBean> getSelected_zone() {
        return selected_zone;
    }

    public int getTimeStamp() {
        return TimeStamp;
    }

    public boolean isCan_edit_zone_info() {
        return can_edit_zone_info;
    }

    public boolean isCan_select_zone_clean() {
        return can_select_zone_clean;
    }

    public void setCan_edit_zone_info(boolean can_edit_zone_info) {
        this.can_edit_zone_info = can_edit_zone_info;
    }

    public void setCan_select_zone_clean(boolean can_select_zone_clean) {
        this.can_select_zone_clean = can_select_zone_clean;
    }

    public void setChargerPoint(float[] chargerPoint) {
        ChargerPoint = chargerPoint;
    }

    public void setForbidden_zone_x(float[] forbidden_zone_x) {
        this.forbidden_zone_x = forbidden_zone_x;
    }

    public void setForbidden_zone_y(float[] forbidden_zone_y) {
        this.forbidden_zone_y = forbidden_zone_y;
    }

    public void setGoto_point(float[] goto_point) {
        this.goto_point = goto_point;
    }

    /**
     * Some setters return this for chaining: map size, origin, resolution, map data, point data,
     * robot track and goto path. The rest return void, so a chain cannot include the zone, wall,
     * charger or timestamp setters.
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

    public void setPointType(String pointType) {
        PointType = pointType;
    }

    public LaserMapData setRobotPointX(List<Double> robotPointX) {
        RobotPointX = robotPointX;
        return this;
    }

    public LaserMapData setRobotPointY(List<Double> robotPointY) {
        RobotPointY = robotPointY;
        return this;
    }

    public void setRoom_zone_info(List<RoomZoneInfoBean> room_zone_info) {
        this.room_zone_info = room_zone_info;
    }

    public void setSelected_zone(List<SelectedZoneBean> selected_zone) {
        this.selected_zone = selected_zone;
    }

    public void setTimeStamp(int timeStamp) {
        TimeStamp = timeStamp;
    }

    /**
     * Writes 24 values in a fixed order that the Parcel constructor mirrors line for line.
     * Inserting, removing or reordering one write without the matching read shifts every later
     * read and corrupts the rest of the frame. Strings and float arrays are written with a marker,
     * so a null value comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.MapWidth);
        dest.writeInt(this.MapHigh);
        dest.writeString(this.MapData);
        dest.writeList(this.RobotPointX);
        dest.writeList(this.RobotPointY);
        dest.writeFloatArray(this.MapOrigin);
        dest.writeDouble(this.MapResolution);
        dest.writeString(this.PointData);
        dest.writeString(this.PointType);
        dest.writeFloatArray(this.laser_goto_path_x);
        dest.writeFloatArray(this.laser_goto_path_y);
        dest.writeFloatArray(this.ChargerPoint);
        dest.writeFloatArray(this.goto_point);
        // writeTypedList writes each element through its own writeToParcel without a class name,
        // so the reader must supply the matching CREATOR, as the constructor does.
        dest.writeTypedList(this.room_zone_info);
        // Booleans go out as a single byte, 1 for true and 0 for false; the reader maps any
        // non-zero byte back to true.
        dest.writeByte(this.can_select_zone_clean ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_edit_zone_info ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.selected_zone);
        dest.writeInt(this.TimeStamp);
        dest.writeFloatArray(this.laser_wall_line_x);
        dest.writeFloatArray(this.laser_wall_line_y);
        dest.writeFloatArray(this.forbidden_zone_x);
        dest.writeFloatArray(this.forbidden_zone_y);
        dest.writeFloatArray(this.planning_rect_x);
        dest.writeFloatArray(this.planning_rect_y);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a frame from a parcel in the exact write order; reached through
     * CREATOR.createFromParcel.
     */
    protected LaserMapData(Parcel in) {
        this.MapWidth = in.readInt();
        this.MapHigh = in.readInt();
        this.MapData = in.readString();
        // readList fills an existing list, so each track list is created empty first and then
        // populated with the Double values written by writeList.
        this.RobotPointX =new ArrayList<Double>();
        in.readList(this.RobotPointX, Double.class.getClassLoader());
        this.RobotPointY = new ArrayList<Double>();
        in.readList(this.RobotPointY, Double.class.getClassLoader());
        this.MapOrigin = in.createFloatArray();
        this.MapResolution = in.readDouble();
        this.PointData = in.readString();
        this.PointType = in.readString();
        this.laser_goto_path_x = in.createFloatArray();
        this.laser_goto_path_y = in.createFloatArray();
        this.ChargerPoint = in.createFloatArray();
        this.goto_point = in.createFloatArray();
        // createTypedArrayList returns a new list, or null if null was written, and builds each
        // element with the given CREATOR.
        this.room_zone_info = in.createTypedArrayList(RoomZoneInfoBean.CREATOR);
        this.can_select_zone_clean = in.readByte() != 0;
        this.can_edit_zone_info = in.readByte() != 0;
        this.selected_zone = in.createTypedArrayList(SelectedZoneBean.CREATOR);
        this.TimeStamp = in.readInt();
        this.laser_wall_line_x = in.createFloatArray();
        this.laser_wall_line_y = in.createFloatArray();
        this.forbidden_zone_x = in.createFloatArray();
        this.forbidden_zone_y = in.createFloatArray();
        this.planning_rect_x = in.createFloatArray();
        this.planning_rect_y = in.createFloatArray();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild LaserMapData objects from a parcel;
     * newArray only allocates an empty typed array.
     */
    public static final Creator<LaserMapData> CREATOR = new Creator<LaserMapData>() {
        @Override
        public LaserMapData createFromParcel(Parcel source) {
            return new LaserMapData(source);
        }

        @Override
        public LaserMapData[] newArray(int size) {
            return new LaserMapData[size];
        }
    };
}
