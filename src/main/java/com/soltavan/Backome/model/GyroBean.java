/*
 * Carries one map frame for display: raw map bytes, robot position, per-point X and Y coordinate
 * arrays, a point count, cleaned area, a track-drawing flag and a grid version. It passes the
 * frame between Android components as a Parcelable. writeToParcel and the parcel constructor must
 * keep the same field order, which puts pointY before pointX and stores the flag as a single byte.
 * CREATOR builds instances from parcels through that constructor, while the no-arg constructor
 * plus setters build them in code.
 */
package com.soltavan.Backome.model;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GyroBean implements Parcelable {

    /**
     * 地图数据
     */
    private byte[] datas;
    /**
     * 机器位置坐标
     */
    private Point robot;
    /**
     * 区域号
     */
    private int areaNum;
    /**
     * 时间戳
     */
    private int time;
    /**
     * 每个坐标点的 Y 坐标
     */
    private byte[] pointY;
    /**
     * 每个坐标点的 X 坐标
     */
    private byte[] pointX;
    /**
     * 坐标点数量
     */
    private int pointNum;
    /**
     * 地图格栅版本号
     */
    private int map_version;

    public int getMap_version() {
        return map_version;
    }


    public void setMap_version(int map_version) {
        this.map_version = map_version;
    }


    public int getPointNum() {
        return pointNum;
    }


    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }


    public byte[] getPointX() {
        return pointX;
    }


    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * getPointX; its length is not checked against pointNum.
     */
    public void setPointX(byte[] pointX1) {
        this.pointX = pointX1;
    }


    public byte[] getPointY() {
        return pointY;
    }


    public void setPointY(byte[] pointY1) {
        this.pointY = pointY1;
    }


    public int getTime() {
        return time;
    }


    public void setTime(int time) {
        this.time = time;
    }


    public int getAreaNum() {
        return areaNum;
    }


    public void setAreaNum(int areaNum) {
        this.areaNum = areaNum;
    }


    public byte[] getDatas() {
        return datas;
    }


    public void setDatas(byte[] datas) {
        this.datas = datas;
    }


    public Point getRobot() {
        return robot;
    }


    public void setRobot(Point robot) {
        this.robot = robot;
    }


    /**
     * Decides whether a track is drawn for this frame; it is parcelled as one byte, 1 for true and
     * 0 for false.
     */
    private boolean DrawTrack;

    public boolean isDrawTrack() {
        return DrawTrack;
    }

    public void setDrawTrack(boolean drawTrack) {
        DrawTrack = drawTrack;
    }


    /**
     * 定位点坐标
     */
    private List<Integer> RobotPoint;

    public List<Integer> getRobotPoint() {
        return RobotPoint;
    }


    public void setRobotPoint(List<Integer> robotPoint) {
        RobotPoint = robotPoint;
    }


    /**
     * 清扫面积
     */
    private double clean_area;

    public double getClean_area() {
        return clean_area;
    }


    public void setClean_area(double clean_area) {
        this.clean_area = clean_area;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray records a length before the bytes, and a null array is written as length
        // -1, which createByteArray turns back into null.
        dest.writeByteArray(this.datas);
        // Point is itself Parcelable, so it is nested with its own fields; a null robot
        // round-trips as null.
        dest.writeParcelable(this.robot, flags);
        dest.writeInt(this.areaNum);
        dest.writeInt(this.time);
        dest.writeByteArray(this.pointY);
        dest.writeByteArray(this.pointX);
        dest.writeInt(this.pointNum);
        dest.writeByte(this.DrawTrack ? (byte) 1 : (byte) 0);
        dest.writeList(this.RobotPoint);
        dest.writeDouble(this.clean_area);
        dest.writeInt(this.map_version);
    }

    public GyroBean() {
    }

    protected GyroBean(Parcel in) {
        this.datas = in.createByteArray();
        this.robot = in.readParcelable(Point.class.getClassLoader());
        this.areaNum = in.readInt();
        this.time = in.readInt();
        this.pointY = in.createByteArray();
        this.pointX = in.createByteArray();
        this.pointNum = in.readInt();
        this.DrawTrack = in.readByte() != 0;
        // The list is created first because readList only appends into an existing list, so a
        // RobotPoint written as null comes back empty, not null.
        this.RobotPoint = new ArrayList<Integer>();
        in.readList(this.RobotPoint, Integer.class.getClassLoader());
        this.clean_area = in.readDouble();
        this.map_version = in.readInt();
    }

    public static final Creator<GyroBean> CREATOR = new Creator<GyroBean>() {
        @Override
        public GyroBean createFromParcel(Parcel source) {
            return new GyroBean(source);
        }

        @Override
        public GyroBean[] newArray(int size) {
            return new GyroBean[size];
        }
    };
}
