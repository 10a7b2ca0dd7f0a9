/*
 * Holds one packet of cleaning map data for a device: run totals, a packet index, a start
 * timestamp and a list of MapDataBean entries. It moves this packet between Android components as
 * a Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them, because a Parcel carries no field names. CREATOR passes incoming parcels to that
 * constructor. The nested MapDataBean is Serializable rather than Parcelable, so the list travels
 * through Parcel's generic value writing.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlowMapData implements Parcelable {
    private int clean_time_s;
    private int start_timestamp;
    private int packet_index;
    /**
     * Entries are MapDataBean objects; the setter and getter store and return the list reference
     * as is, with no copy.
     */
    private List<MapDataBean> map_data;
    private String thingName;
    private int clean_area_m2;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clean_time_s);
        dest.writeInt(this.start_timestamp);
        dest.writeInt(this.packet_index);
        // writeList writes each element as a generic value; since MapDataBean is Serializable,
        // each entry is serialized, so every field it holds must stay serializable.
        dest.writeList(this.map_data);
        dest.writeString(this.thingName);
        dest.writeInt(this.clean_area_m2);
    }

    public FlowMapData() {
    }

    protected FlowMapData(Parcel in) {
        this.clean_time_s = in.readInt();
        this.start_timestamp = in.readInt();
        this.packet_index = in.readInt();
        // The list is created before readList because readList only adds to an existing list; when
        // a null list was written, nothing is added and the field ends up empty rather than null.
        this.map_data = new ArrayList<MapDataBean>();
        // The bean's class loader lets the serialized entries be resolved on the reading side.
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
     * clean_area_m2 : 1
     * clean_time_s : 2
     * map_data : 123
     * packet_index : 3
     * x_info : 456
     * y_info : 456
     */

    public static class MapDataBean implements java.io.Serializable {
        private int clean_area_m2;
        private int clean_time_s;
        /**
         * Here map_data, x_info and y_info are plain strings, whereas the outer class keeps
         * map_data as a list of these beans.
         */
        private String map_data;
        private int packet_index;
        private String x_info;
        private String y_info;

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
