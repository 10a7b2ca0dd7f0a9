/*
 * Holds one map report as a Parcelable: integer area, time and timestamp counters, a packet index,
 * version and slam_type strings, map row and column counts, and a nested MapDataBean with point
 * lists and a position array. The outer writeToParcel and the Parcel constructor mirror each other
 * field by field. The nested bean is written inline as a Parcelable and rebuilt through its own
 * CREATOR. Both classes only store values and compute nothing from them.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CvMapData implements Parcelable {
    /**
     * newArray only allocates an array of the given size whose slots are all null;
     * createFromParcel does the actual reading.
     */
    public static final Creator<CvMapData> CREATOR = new Creator<CvMapData>() {
        @Override
        public CvMapData createFromParcel(Parcel in) {
            return new CvMapData(in);
        }

        @Override
        public CvMapData[] newArray(int size) {
            return new CvMapData[size];
        }
    };
    private int clean_area_m2;
    private int clean_time_s;
    private int start_timestamp;
    private int packet_index;
    private String version_info;
    private int map_row;
    /**
     * Parceled separately from the nested roi_rows and roi_cols; the class keeps both pairs
     * without relating one to the other.
     */
    private int map_col;
    private MapDataBean map_data;
    private String slam_type;

    public int getClean_area_m2() {
        return clean_area_m2;
    }

    public int getClean_time_s() {
        return clean_time_s;
    }

    public int getMap_col() {
        return map_col;
    }

    public MapDataBean getMap_data() {
        return map_data;
    }

    public int getMap_row() {
        return map_row;
    }

    public int getPacket_index() {
        return packet_index;
    }

    public String getSlam_type() {
        return slam_type;
    }

    public int getStart_timestamp() {
        return start_timestamp;
    }

    public String getVersion_info() {
        return version_info;
    }

    public void setClean_area_m2(int clean_area_m2) {
        this.clean_area_m2 = clean_area_m2;
    }

    public void setClean_time_s(int clean_time_s) {
        this.clean_time_s = clean_time_s;
    }

    public void setMap_col(int map_col) {
        this.map_col = map_col;
    }

    public void setMap_data(MapDataBean map_data) {
        this.map_data = map_data;
    }

    public void setMap_row(int map_row) {
        this.map_row = map_row;
    }

    public void setPacket_index(int packet_index) {
        this.packet_index = packet_index;
    }

    public void setSlam_type(String slam_type) {
        this.slam_type = slam_type;
    }

    public void setStart_timestamp(int start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public void setVersion_info(String version_info) {
        this.version_info = version_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clean_area_m2);
        dest.writeInt(clean_time_s);
        dest.writeInt(start_timestamp);
        dest.writeInt(packet_index);
        dest.writeString(version_info);
        dest.writeInt(map_row);
        dest.writeInt(map_col);
        // writeParcelable stores the bean's class name ahead of its fields, and a null map_data is
        // written as a null marker, so it comes back as null.
        dest.writeParcelable(map_data,flags);
        dest.writeString(slam_type);
    }

    public CvMapData() {
    }

    protected CvMapData(Parcel in) {
        clean_area_m2 = in.readInt();
        clean_time_s = in.readInt();
        start_timestamp = in.readInt();
        packet_index = in.readInt();
        version_info = in.readString();
        map_row = in.readInt();
        map_col = in.readInt();
        // The bean's class loader is passed so the class name stored in the parcel can be
        // resolved. This read must sit between map_col and slam_type to match the write order.
        map_data = in.readParcelable(MapDataBean.class.getClassLoader());
        slam_type = in.readString();
    }

    /**
     * Nested Parcelable holding a pair of row and column counts, two lists of int arrays, a list
     * of Integers and one int array. As in the outer class, its write order and its read order
     * must match exactly.
     */
    public static class MapDataBean implements Parcelable {
        public static final Creator<MapDataBean> CREATOR = new Creator<MapDataBean>() {
            @Override
            public MapDataBean createFromParcel(Parcel in) {
                return new MapDataBean(in);
            }

            @Override
            public MapDataBean[] newArray(int size) {
                return new MapDataBean[size];
            }
        };
        private int roi_rows;
        private int roi_cols;
        /**
         * Each element is an int array of any length; entries keep their own lengths through
         * parceling, because each one is written as its own typed value.
         */
        private List<int[]> clean_area;
        private List<int[]> clean_path;
        private List<Integer> roi_pos;
        private int[] robot_pos;

        public List<int[]> getClean_area() {
            return clean_area;
        }

        public List<int[]> getClean_path() {
            return clean_path;
        }

        public int[] getRobot_pos() {
            return robot_pos;
        }

        public int getRoi_cols() {
            return roi_cols;
        }

        public List<Integer> getRoi_pos() {
            return roi_pos;
        }

        public int getRoi_rows() {
            return roi_rows;
        }

        public void setClean_area(List<int[]> clean_area) {
            this.clean_area = clean_area;
        }

        public void setClean_path(List<int[]> clean_path) {
            this.clean_path = clean_path;
        }

        public void setRobot_pos(int[] robot_pos) {
            this.robot_pos = robot_pos;
        }

        public void setRoi_cols(int roi_cols) {
            this.roi_cols = roi_cols;
        }

        public void setRoi_pos(List<Integer> roi_pos) {
            this.roi_pos = roi_pos;
        }

        public void setRoi_rows(int roi_rows) {
            this.roi_rows = roi_rows;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(roi_rows);
            dest.writeInt(roi_cols);
            // writeList tags each element with its value type, so int array and Integer entries
            // can be rebuilt by readList without a custom class.
            dest.writeList(clean_area);
            dest.writeList(clean_path);
            dest.writeList(roi_pos);
            dest.writeIntArray(robot_pos);
        }

        public MapDataBean() {
        }

        /**
         * Fresh ArrayLists are created before each readList call, and readList fills them in
         * place, so all three list fields are non-null after unparceling.
         */
        protected MapDataBean(Parcel in) {
            roi_rows = in.readInt();
            roi_cols = in.readInt();
            clean_area = new ArrayList<>();
            in.readList(clean_area,int[].class.getClassLoader());
            clean_path = new ArrayList<>();
            in.readList(clean_path,int[].class.getClassLoader());
            roi_pos = new ArrayList<>();
            in.readList(roi_pos,Integer.class.getClassLoader());
            // createIntArray allocates a new array at the stored length; a null robot_pos written
            // by writeIntArray comes back as null.
            robot_pos = in.createIntArray();
        }
    }
}
