/*
 * Holds one batch of streamed cleaning-map data. It carries session totals (clean time, clean
 * area, start timestamp, packet index, thing name) and a list of MapDataBean chunks. Each chunk
 * carries its own area, time and packet index, plus string payloads for the map and for x and y.
 * The outer class is Parcelable, so writeToParcel and the Parcel constructor must handle fields in
 * the same order. The inner beans are Serializable and ride inside that parcel through Java
 * serialization.
 */
package com.yg.mapfactory.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlowMapData implements Parcelable {
    private int clean_time_s;
    private int clean_area_m2;
    private int start_timestamp;
    private int packet_index;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through the
     * getter.
     */
    private List<MapDataBean> map_data;
    private String thingName;
    public FlowMapData(){}

    public int getClean_area_m2() {
        return clean_area_m2;
    }

    public int getClean_time_s() {
        return clean_time_s;
    }

    public List<MapDataBean> getMap_data() {
        return map_data;
    }

    public int getPacket_index() {
        return packet_index;
    }

    public int getStart_timestamp() {
        return start_timestamp;
    }
    public String getThingName() {
        return thingName;
    }

    public void setClean_area_m2(int clean_area_m2) {
        this.clean_area_m2 = clean_area_m2;
    }

    public void setClean_time_s(int clean_time_s) {
        this.clean_time_s = clean_time_s;
    }

    public void setMap_data(List<MapDataBean> map_data) {
        this.map_data = map_data;
    }

    public void setPacket_index(int packet_index) {
        this.packet_index = packet_index;
    }

    public void setStart_timestamp(int start_timestamp) {
        this.start_timestamp = start_timestamp;
    }
    public void setThingName(String thingName) {
        this.thingName = thingName;
    }
    /**
     * Writes six values in a fixed order that differs from the field declarations: time,
     * timestamp, index, chunk list, thing name, then area last. The Parcel constructor reads them
     * back in exactly this order. A field added or moved here must be added or moved there too, or
     * every later value is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clean_time_s);
        dest.writeInt(this.start_timestamp);
        dest.writeInt(this.packet_index);
        dest.writeList(this.map_data);
        dest.writeString(this.thingName);
        dest.writeInt(this.clean_area_m2);
    }

    public int describeContents() {
        return 0;
    }

    protected FlowMapData(Parcel in) {
        this.clean_time_s = in.readInt();
        this.start_timestamp = in.readInt();
        this.packet_index = in.readInt();
        // readList fills an existing list rather than returning one, so a fresh ArrayList is made
        // first. The MapDataBean class loader lets the serialized chunks be resolved.
        this.map_data = new ArrayList<MapDataBean>();
        in.readList(this.map_data, MapDataBean.class.getClassLoader());
        this.thingName = in.readString();
        this.clean_area_m2 = in.readInt();
    }

    public static final Creator<FlowMapData> CREATOR = new Creator<FlowMapData>() {
        @Override
        public FlowMapData createFromParcel(Parcel source) {
            return new FlowMapData(source);
        }

        @Override
        public FlowMapData[] newArray(int size) {
            return new FlowMapData[size];
        }
    };

    /**
     * Serializable rather than Parcelable: writeList stores each element through
     * Parcel.writeValue, which falls back to Java serialization for this type.
     */
    public static class MapDataBean implements java.io.Serializable {
        private int clean_area_m2;

        private int clean_time_s;

        private String map_data;

        private int packet_index;

        private String x_info;

        private String y_info;

        public MapDataBean(){}

        public int getClean_area_m2() {
            return clean_area_m2;
        }

        public int getClean_time_s() {
            return clean_time_s;
        }

        public String getMap_data() {
            return map_data;
        }

        public int getPacket_index() {
            return packet_index;
        }

        public String getX_info() {
            return x_info;
        }

        public String getY_info() {
            return y_info;
        }

        public void setClean_area_m2(int clean_area_m2) {
            this.clean_area_m2 = clean_area_m2;
        }

        public void setClean_time_s(int clean_time_s) {
            this.clean_time_s = clean_time_s;
        }

        public void setMap_data(String map_data) {
            this.map_data = map_data;
        }

        public void setPacket_index(int packet_index) {
            this.packet_index = packet_index;
        }

        public void setX_info(String x_info) {
            this.x_info = x_info;
        }

        public void setY_info(String y_info) {
            this.y_info = y_info;
        }

    }
}
