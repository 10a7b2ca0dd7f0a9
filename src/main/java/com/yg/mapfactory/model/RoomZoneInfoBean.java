package com.yg.mapfactory.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One room (partition) of a laser map: its id, its name and the x/y coordinates of its outline,
 * in tenths of a map cell. MapBuilder.applyRoomZones turns it into a Partition.
 */
public class RoomZoneInfoBean implements Parcelable {
    private int room_id;
    private String room_name;
    private float[] room_point_x;
    private float[] room_point_y;

    public RoomZoneInfoBean() {}

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public float[] getRoom_point_x() {
        return room_point_x;
    }

    public float[] getRoom_point_y() {
        return room_point_y;
    }

    /**
     * The read order in the constructor below must match this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.room_id);
        dest.writeString(this.room_name);
        dest.writeFloatArray(this.room_point_x);
        dest.writeFloatArray(this.room_point_y);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected RoomZoneInfoBean(Parcel in) {
        this.room_id = in.readInt();
        this.room_name = in.readString();
        this.room_point_x = in.createFloatArray();
        this.room_point_y = in.createFloatArray();
    }

    public static final Creator<RoomZoneInfoBean> CREATOR = new Creator<RoomZoneInfoBean>() {
        @Override
        public RoomZoneInfoBean createFromParcel(Parcel source) {
            return new RoomZoneInfoBean(source);
        }

        @Override
        public RoomZoneInfoBean[] newArray(int size) {
            return new RoomZoneInfoBean[size];
        }
    };
}
