/*
 * Holds four strings for map data and control: source, direction control, map info and
 * virtual-wall control. It passes them between Android components as a Parcelable. The fields are
 * written and read in that fixed order. The writer and the Parcel constructor must list them
 * identically, or values land in the wrong fields.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProtoInfo implements Parcelable {
    public ProtoInfo() {
    }

    private String mapdata_src;
    private String direction_ctl;
    private String mapdata_info;
    private String virtual_wall_ctl;

    public String getDirection_ctl() {
        return direction_ctl;
    }

    public String getMapdata_info() {
        return mapdata_info;
    }

    public String getMapdata_src() {
        return mapdata_src;
    }

    public String getVirtual_wall_ctl() {
        return virtual_wall_ctl;
    }

    public void setDirection_ctl(String direction_ctl) {
        this.direction_ctl = direction_ctl;
    }

    public void setMapdata_info(String mapdata_info) {
        this.mapdata_info = mapdata_info;
    }

    public void setMapdata_src(String mapdata_src) {
        this.mapdata_src = mapdata_src;
    }

    public void setVirtual_wall_ctl(String virtual_wall_ctl) {
        this.virtual_wall_ctl = virtual_wall_ctl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mapdata_src);
        parcel.writeString(this.direction_ctl);
        parcel.writeString(this.mapdata_info);
        parcel.writeString(this.virtual_wall_ctl);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and each one is built through the
     * protected Parcel constructor.
     */
    public static final Creator<ProtoInfo> CREATOR = new Creator<ProtoInfo>() {
        @Override
        public ProtoInfo createFromParcel(Parcel parcel) {
            return new ProtoInfo(parcel);
        }

        @Override
        public ProtoInfo[] newArray(int size) {
            return new ProtoInfo[size];
        }
    };

    /**
     * A null string written by writeToParcel comes back as null here.
     */
    protected ProtoInfo(Parcel parcel) {
        this.mapdata_src = parcel.readString();
        this.direction_ctl = parcel.readString();
        this.mapdata_info = parcel.readString();
        this.virtual_wall_ctl = parcel.readString();
    }
}
