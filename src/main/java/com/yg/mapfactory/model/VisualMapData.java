/*
 * Holds one frame of map state. It carries the robot pose as three strings, a draw-track flag, a
 * track point count and a track point list, and obstacle x and y arrays. It extends MapBean and is
 * Parcelable. Every setter returns this, so a frame can be built in one chain, and writeToParcel
 * and the Parcel constructor share one eight-value order.
 */
package com.yg.mapfactory.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VisualMapData extends MapBean implements Parcelable {
    /**
     * Pose values are kept as strings exactly as given; no parsing happens here.
     */
    private String robot_theta;
    private String robot_x;
    private String robot_y;
    private boolean DrawTrack;
    /**
     * The count is stored and parcelled on its own; nothing here ties it to the size of
     * RobotPoint.
     */
    private int robot_point_num;
    private List<Integer> RobotPoint;
    private int[] obstacle_x;
    private int[] obstacle_y;
    public VisualMapData(){}

    public int[] getObstacle_x() {
        return obstacle_x;
    }

    public int[] getObstacle_y() {
        return obstacle_y;
    }

    public List<Integer> getRobotPoint() {
        return RobotPoint;
    }

    public int getRobot_point_num() {
        return robot_point_num;
    }

    public String getRobot_theta() {
        return robot_theta;
    }

    public String getRobot_x() {
        return robot_x;
    }

    public String getRobot_y() {
        return robot_y;
    }

    public boolean isDrawTrack() {
        return DrawTrack;
    }

    public VisualMapData setDrawTrack(boolean drawTrack) {
        DrawTrack = drawTrack;
        return this;
    }

    public VisualMapData setObstacle_x(int[] obstacle_x) {
        this.obstacle_x = obstacle_x;
        return this;
    }

    public VisualMapData setObstacle_y(int[] obstacle_y) {
        this.obstacle_y = obstacle_y;
        return this;
    }

    public VisualMapData setRobotPoint(List<Integer> robotPoint) {
        RobotPoint = robotPoint;
        return this;
    }

    public VisualMapData setRobot_point_num(int robot_point_num) {
        this.robot_point_num = robot_point_num;
        return this;
    }

    public VisualMapData setRobot_theta(String robot_theta) {
        this.robot_theta = robot_theta;
        return this;
    }

    public VisualMapData setRobot_x(String robot_x) {
        this.robot_x = robot_x;
        return this;
    }

    public VisualMapData setRobot_y(String robot_y) {
        this.robot_y = robot_y;
        return this;
    }

    /**
     * Writes eight values in declaration order. The constructor reads them in the same order, so
     * both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.robot_theta);
        dest.writeString(this.robot_x);
        dest.writeString(this.robot_y);
        // The flag is written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.DrawTrack ? (byte) 1 : (byte) 0);
        dest.writeInt(this.robot_point_num);
        dest.writeList(this.RobotPoint);
        dest.writeIntArray(this.obstacle_x);
        dest.writeIntArray(this.obstacle_y);
    }

    public int describeContents() {
        return 0;
    }

    protected VisualMapData(Parcel in) {
        this.robot_theta = in.readString();
        this.robot_x = in.readString();
        this.robot_y = in.readString();
        this.DrawTrack = in.readByte() != 0;
        this.robot_point_num = in.readInt();
        // readList adds into an existing list, so an empty ArrayList is created first and then
        // filled with Integer values.
        this.RobotPoint = new ArrayList<Integer>();
        in.readList(this.RobotPoint, Integer.class.getClassLoader());
        // createIntArray returns null when writeIntArray was given null, so missing obstacle
        // arrays stay null after the round trip.
        this.obstacle_x = in.createIntArray();
        this.obstacle_y = in.createIntArray();
    }

    public static final Creator<VisualMapData> CREATOR = new Creator<VisualMapData>() {
        @Override
        public VisualMapData createFromParcel(Parcel source) {
            return new VisualMapData(source);
        }

        @Override
        public VisualMapData[] newArray(int size) {
            return new VisualMapData[size];
        }
    };

}
