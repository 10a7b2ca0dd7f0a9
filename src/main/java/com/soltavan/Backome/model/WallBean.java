/*
 * Collects the coordinates of wall lines, wall rectangles, forbidden zones, planning rectangles
 * and laser wall lines, plus the map's origin and size, and flattens all twenty fields into an
 * Android Parcel. writeToParcel sets a fixed order, and the Parcel constructor reads back in that
 * same order. There is no readFromParcel here, so CREATOR is the only way back from a Parcel.
 * Field types differ by group: byte arrays for wall line and rectangle coordinates, float arrays
 * for zones, rectangles, laser lines and origins, and int arrays for the info fields.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class WallBean implements Parcelable{

    /**
     * Kept apart from the coordinate arrays; nothing in this class ties it to the length of
     * wall_line_x or wall_line_y.
     */
    private int wall_line_point_num;    //虚拟墙模式为：线 的点数
    private int wall_rect_point_num;    //虚拟墙模式为：矩形 的点数
    /**
     * A signed Java byte holds only -128 to 127, so larger coordinates can't be stored here. The
     * explicit null is the same as the default.
     */
    private byte wall_line_x[] = null;  //虚拟墙模式为：线 的X轴坐标
    private byte wall_line_y[] = null;  //虚拟墙模式为：线 的y轴坐标
    private byte wall_rect_x[] = null;  //虚拟墙模式为：矩形 的X轴坐标
    private byte wall_rect_y[] = null;  //虚拟墙模式为：矩形 的y轴坐标
    private float forbidden_zone_x[] = null;    //禁区 的X轴坐标
    private float forbidden_zone_y[] = null;    //禁区 的y轴坐标

    private float planning_rect_x[];    //建图矩形的X坐标值
    private float planning_rect_y[];    //建图矩形的y坐标值

    private float laser_wall_line_x[];    //激光墙线的X坐标值
    private float laser_wall_line_y[];    //激光墙线的y坐标值

    /**
     * MapOrigin and map_origin are two separate arrays; both are written to the Parcel, and
     * neither is derived from the other.
     */
    private float MapOrigin[];  //地图原点
    private float map_origin[];

    private int MapWidth;   //地图宽
    private int MapHigh;    //地图高


    /**
     * Their layout is not interpreted anywhere in this class.
     */
    private int virtual_line_info[];    //虚拟墙线段

    private int virtual_rect_info[];    //虚拟墙矩形

    /**
     * The only String field; it goes into the Parcel between virtual_rect_info and
     * forbidden_rect_info.
     */
    private String virtual_wall_ctl;

    private int forbidden_rect_info[]; //禁区矩形


    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show up in this
     * bean and in any later Parcel write. The other array getters behave the same way.
     */
    public int[] getForbidden_rect_info() {
        return forbidden_rect_info;
    }

    public float[] getForbidden_zone_x() {
        return forbidden_zone_x;
    }

    public float[] getForbidden_zone_y() {
        return forbidden_zone_y;
    }

    public float[] getLaser_wall_line_x() {
        return laser_wall_line_x;
    }

    public float[] getLaser_wall_line_y() {
        return laser_wall_line_y;
    }

    public int getMapHigh() {
        return MapHigh;
    }

    public float[] getMapOrigin() {
        return MapOrigin;
    }

    public int getMapWidth() {
        return MapWidth;
    }

    public float[] getMap_origin() {
        return map_origin;
    }

    public float[] getPlanning_rect_x() {
        return planning_rect_x;
    }

    public float[] getPlanning_rect_y() {
        return planning_rect_y;
    }

    public int[] getVirtual_line_info() {
        return virtual_line_info;
    }

    public int[] getVirtual_rect_info() {
        return virtual_rect_info;
    }

    public String getVirtual_wall_ctl() {
        return virtual_wall_ctl;
    }

    public int getWall_line_point_num() {
        return wall_line_point_num;
    }

    public byte[] getWall_line_x() {
        return wall_line_x;
    }

    public byte[] getWall_line_y() {
        return wall_line_y;
    }

    public int getWall_rect_point_num() {
        return wall_rect_point_num;
    }

    public byte[] getWall_rect_x() {
        return wall_rect_x;
    }

    public byte[] getWall_rect_y() {
        return wall_rect_y;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array reach this bean.
     */
    public void setForbidden_rect_info(int[] forbidden_rect_info) {
        this.forbidden_rect_info = forbidden_rect_info;
    }

    public void setForbidden_zone_x(float[] forbidden_zone_x) {
        this.forbidden_zone_x = forbidden_zone_x;
    }

    public void setForbidden_zone_y(float[] forbidden_zone_y) {
        this.forbidden_zone_y = forbidden_zone_y;
    }

    public void setLaser_wall_line_x(float[] laser_wall_line_x) {
        this.laser_wall_line_x = laser_wall_line_x;
    }

    public void setLaser_wall_line_y(float[] laser_wall_line_y) {
        this.laser_wall_line_y = laser_wall_line_y;
    }

    /**
     * The parameter differs from the field MapHigh only by case, so the bare assignment targets
     * the field without needing this.
     */
    public void setMapHigh(int mapHigh) {
        MapHigh = mapHigh;
    }

    public void setMapOrigin(float[] mapOrigin) {
        MapOrigin = mapOrigin;
    }

    public void setMapWidth(int mapWidth) {
        MapWidth = mapWidth;
    }

    public void setMap_origin(float[] map_origin) {
        this.map_origin = map_origin;
    }

    public void setPlanning_rect_x(float[] planning_rect_x) {
        this.planning_rect_x = planning_rect_x;
    }

    public void setPlanning_rect_y(float[] planning_rect_y) {
        this.planning_rect_y = planning_rect_y;
    }

    public void setVirtual_line_info(int[] virtual_line_info) {
        this.virtual_line_info = virtual_line_info;
    }

    public void setVirtual_rect_info(int[] virtual_rect_info) {
        this.virtual_rect_info = virtual_rect_info;
    }

    public void setVirtual_wall_ctl(String virtual_wall_ctl) {
        this.virtual_wall_ctl = virtual_wall_ctl;
    }

    public void setWall_line_point_num(int wall_line_point_num) {
        this.wall_line_point_num = wall_line_point_num;
    }

    public void setWall_line_x(byte[] wall_line_x) {
        this.wall_line_x = wall_line_x;
    }

    public void setWall_line_y(byte[] wall_line_y) {
        this.wall_line_y = wall_line_y;
    }

    public void setWall_rect_point_num(int wall_rect_point_num) {
        this.wall_rect_point_num = wall_rect_point_num;
    }

    public void setWall_rect_x(byte[] wall_rect_x) {
        this.wall_rect_x = wall_rect_x;
    }

    public void setWall_rect_y(byte[] wall_rect_y) {
        this.wall_rect_y = wall_rect_y;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each array's elements, or null for an unset one, for example [1,
        // 2] or null.
        return "WallBean{" +
                "wall_line_point_num=" + wall_line_point_num +
                ", wall_rect_point_num=" + wall_rect_point_num +
                ", wall_line_x=" + Arrays.toString(wall_line_x) +
                ", wall_line_y=" + Arrays.toString(wall_line_y) +
                ", wall_rect_x=" + Arrays.toString(wall_rect_x) +
                ", wall_rect_y=" + Arrays.toString(wall_rect_y) +
                ", forbidden_zone_x=" + Arrays.toString(forbidden_zone_x) +
                ", forbidden_zone_y=" + Arrays.toString(forbidden_zone_y) +
                ", planning_rect_x=" + Arrays.toString(planning_rect_x) +
                ", planning_rect_y=" + Arrays.toString(planning_rect_y) +
                ", laser_wall_line_x=" + Arrays.toString(laser_wall_line_x) +
                ", laser_wall_line_y=" + Arrays.toString(laser_wall_line_y) +
                ", MapOrigin=" + Arrays.toString(MapOrigin) +
                ", map_origin=" + Arrays.toString(map_origin) +
                ", MapWidth=" + MapWidth +
                ", MapHigh=" + MapHigh +
                ", virtual_line_info=" + Arrays.toString(virtual_line_info) +
                ", virtual_rect_info=" + Arrays.toString(virtual_rect_info) +
                ", virtual_wall_ctl='" + virtual_wall_ctl + '\'' +
                ", forbidden_rect_info=" + Arrays.toString(forbidden_rect_info) +
                '}';
    }


    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: every write must have a matching read at the same
        // position in the Parcel constructor.
        dest.writeInt(this.wall_line_point_num);
        dest.writeInt(this.wall_rect_point_num);
        // Each array write stores a length and then the elements. A null array gets length -1 and
        // is rebuilt as null, while an empty array writes 0 and comes back empty.
        dest.writeByteArray(this.wall_line_x);
        dest.writeByteArray(this.wall_line_y);
        dest.writeByteArray(this.wall_rect_x);
        dest.writeByteArray(this.wall_rect_y);
        dest.writeFloatArray(this.forbidden_zone_x);
        dest.writeFloatArray(this.forbidden_zone_y);
        dest.writeFloatArray(this.planning_rect_x);
        dest.writeFloatArray(this.planning_rect_y);
        dest.writeFloatArray(this.laser_wall_line_x);
        dest.writeFloatArray(this.laser_wall_line_y);
        dest.writeFloatArray(this.MapOrigin);
        dest.writeFloatArray(this.map_origin);
        dest.writeInt(this.MapWidth);
        dest.writeInt(this.MapHigh);
        dest.writeIntArray(this.virtual_line_info);
        dest.writeIntArray(this.virtual_rect_info);
        // A null string is written as null and read back as null.
        dest.writeString(this.virtual_wall_ctl);
        dest.writeIntArray(this.forbidden_rect_info);
    }

    public WallBean() {
    }

    /**
     * Must mirror writeToParcel step for step, because reading one field out of place shifts every
     * later one. For example, reading MapWidth before map_origin would take that array's length as
     * the width.
     */
    protected WallBean(Parcel in) {
        this.wall_line_point_num = in.readInt();
        this.wall_rect_point_num = in.readInt();
        // createByteArray allocates a new array of the written length, so the rebuilt bean shares
        // no arrays with the one that was written.
        this.wall_line_x = in.createByteArray();
        this.wall_line_y = in.createByteArray();
        this.wall_rect_x = in.createByteArray();
        this.wall_rect_y = in.createByteArray();
        this.forbidden_zone_x = in.createFloatArray();
        this.forbidden_zone_y = in.createFloatArray();
        this.planning_rect_x = in.createFloatArray();
        this.planning_rect_y = in.createFloatArray();
        this.laser_wall_line_x = in.createFloatArray();
        this.laser_wall_line_y = in.createFloatArray();
        this.MapOrigin = in.createFloatArray();
        this.map_origin = in.createFloatArray();
        // The two ints sit after both origin arrays, matching their place in writeToParcel.
        this.MapWidth = in.readInt();
        this.MapHigh = in.readInt();
        this.virtual_line_info = in.createIntArray();
        this.virtual_rect_info = in.createIntArray();
        this.virtual_wall_ctl = in.readString();
        this.forbidden_rect_info = in.createIntArray();
    }

    /**
     * Used by the system to rebuild a WallBean, or an array of them, from a Parcel.
     */
    public static final Creator<WallBean> CREATOR = new Creator<WallBean>() {
        @Override
        public WallBean createFromParcel(Parcel source) {
            return new WallBean(source);
        }

        @Override
        public WallBean[] newArray(int size) {
            return new WallBean[size];
        }
    };
}
