/*
 * Carries one device's map update notice and passes it between Android components as a Parcelable.
 * It holds the notify string, the robot's x and y as strings, a point count, a clean time, a map
 * version and the thing name. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR sends rebuilding to that constructor.
 */
package com.soltavan.Backome.model.awsInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: MapInfo
 */

public class MapInfo implements Parcelable {


    /**
     * Notify_Info : map_update
     * robot_x : 100
     * robot_y : 100
     * point_num : 10
     * clean_time : 1535620208
     * map_version : 1
     */

    private String Notify_Info;
    /**
     * Kept as strings although the sample shows 100, so callers must parse them before doing any
     * arithmetic.
     */
    private String robot_x;
    private String robot_y;
    private int point_num;
    /**
     * Stored as an int, whose limit is 2147483647; the sample value 1535620208 fits below that
     * limit.
     */
    private int clean_time;
    private int map_version;
    private String thing_Name;

    public int getClean_time() {
        return clean_time;
    }

    public int getMap_version() {
        return map_version;
    }

    public String getNotify_Info() {
        return Notify_Info;
    }

    public int getPoint_num() {
        return point_num;
    }

    public String getRobot_x() {
        return robot_x;
    }

    public String getRobot_y() {
        return robot_y;
    }

    public String getThing_Name() {
        return thing_Name;
    }

    public void setClean_time(int clean_time) {
        this.clean_time = clean_time;
    }

    public void setMap_version(int map_version) {
        this.map_version = map_version;
    }

    public void setNotify_Info(String notify_Info) {
        Notify_Info = notify_Info;
    }

    public void setPoint_num(int point_num) {
        this.point_num = point_num;
    }

    public void setRobot_x(String robot_x) {
        this.robot_x = robot_x;
    }

    public void setRobot_y(String robot_y) {
        this.robot_y = robot_y;
    }

    public void setThing_Name(String thing_Name) {
        this.thing_Name = thing_Name;
    }

    @Override
    public String toString() {
        // Lists every field, including thing_Name, which callers set and which does not appear in
        // the sample payload.
        return "MapInfo{" +
                "Notify_Info='" + Notify_Info + '\'' +
                ", robot_x='" + robot_x + '\'' +
                ", robot_y='" + robot_y + '\'' +
                ", point_num=" + point_num +
                ", clean_time=" + clean_time +
                ", map_version=" + map_version +
                ", thing_Name='" + thing_Name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is three strings, three ints, then one string, and the constructor reads in
        // exactly this order. A mismatch would read ints as strings and corrupt every field after
        // it.
        dest.writeString(this.Notify_Info);
        dest.writeString(this.robot_x);
        dest.writeString(this.robot_y);
        dest.writeInt(this.point_num);
        dest.writeInt(this.clean_time);
        dest.writeInt(this.map_version);
        dest.writeString(this.thing_Name);
    }

    public MapInfo() {
    }

    protected MapInfo(Parcel in) {
        this.Notify_Info = in.readString();
        this.robot_x = in.readString();
        this.robot_y = in.readString();
        this.point_num = in.readInt();
        this.clean_time = in.readInt();
        this.map_version = in.readInt();
        this.thing_Name = in.readString();
    }

    public static final Parcelable.Creator<MapInfo> CREATOR = new Parcelable.Creator<MapInfo>() {
        @Override
        public MapInfo createFromParcel(Parcel source) {
            return new MapInfo(source);
        }

        @Override
        public MapInfo[] newArray(int size) {
            return new MapInfo[size];
        }
    };
}
