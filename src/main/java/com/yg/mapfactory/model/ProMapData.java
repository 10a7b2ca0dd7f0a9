/*
 * Carries one packet of grid-map progress. It holds cleaning totals, start timestamp, packet
 * index, version and SLAM-type strings, and the map's row and column counts. A nested MapDataBean
 * holds region-of-interest size and position, cleaned-area entries as int arrays, the cleaning
 * path and the robot position. Both classes are Parcelable: the outer parcel embeds the inner one
 * with writeParcelable, and the inner one stores its CleanPathBean path points through Java
 * serialization. Each writeToParcel must stay in step with its own Parcel constructor.
 */
package com.yg.mapfactory.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProMapData extends MapBean implements Parcelable {
    private int clean_area_m2;
    private int clean_time_s;
    private int start_timestamp;
    private int packet_index;
    private String version_info;
    private int map_row;
    private int map_col;
    /**
     * The nested payload may be null; writeParcelable writes a null marker that readParcelable
     * turns back into null.
     */
    private MapDataBean map_data;
    private String slam_type;

    public ProMapData(){}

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

    /**
     * Writes nine values in declaration order. The constructor below must read them in the same
     * order, or every value after the first mismatch lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clean_area_m2);
        dest.writeInt(this.clean_time_s);
        dest.writeInt(this.start_timestamp);
        dest.writeInt(this.packet_index);
        dest.writeString(this.version_info);
        dest.writeInt(this.map_row);
        dest.writeInt(this.map_col);
        // writeParcelable records the MapDataBean class name before its contents, so the reader
        // can find MapDataBean.CREATOR from that name.
        dest.writeParcelable(this.map_data, flags);
        dest.writeString(this.slam_type);
    }

    public int describeContents() {
        return 0;
    }

    protected ProMapData(Parcel in) {
        this.clean_area_m2 = in.readInt();
        this.clean_time_s = in.readInt();
        this.start_timestamp = in.readInt();
        this.packet_index = in.readInt();
        this.version_info = in.readString();
        this.map_row = in.readInt();
        this.map_col = in.readInt();
        // The MapDataBean class loader is passed so the class name written by writeParcelable can
        // be resolved back to the nested class.
        this.map_data = in.readParcelable(MapDataBean.class.getClassLoader());
        this.slam_type = in.readString();
    }

    public static final Creator<ProMapData> CREATOR = new Creator<ProMapData>() {
        @Override
        public ProMapData createFromParcel(Parcel source) {
            return new ProMapData(source);
        }

        @Override
        public ProMapData[] newArray(int size) {
            return new ProMapData[size];
        }
    };

    /**
     * Grid detail for one packet. Its fields travel through its own writeToParcel and constructor,
     * which must match each other just as the outer pair does.
     */
    public static class MapDataBean implements Parcelable {
        private int roi_rows;
        private int roi_cols;
        /**
         * Each element is a raw int array, which writeList stores natively through writeValue,
         * without serialization.
         */
        private List<int[]> clean_area;
        private List<CleanPathBean> clean_path;
        private List<Integer> roi_pos;
        private int[] robot_pos;
        private String map_render_type;

        public MapDataBean(){}

        public List<int[]> getClean_area() {
            return clean_area;
        }

        public List<CleanPathBean> getClean_path() {
            return clean_path;
        }

        public String getMap_render_type() {
            return map_render_type;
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

        public void setClean_path(List<CleanPathBean> clean_path) {
            this.clean_path = clean_path;
        }

        public void setMap_render_type(String map_render_type) {
            this.map_render_type = map_render_type;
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
            dest.writeInt(this.roi_rows);
            dest.writeInt(this.roi_cols);
            // The three lists go through writeList, which tags each element with its type: int
            // arrays and Integers are stored natively, CleanPathBean through Java serialization.
            dest.writeList(this.clean_area);
            dest.writeList(this.clean_path);
            dest.writeList(this.roi_pos);
            dest.writeIntArray(this.robot_pos);
            dest.writeString(this.map_render_type);
        }

        protected MapDataBean(Parcel in) {
            this.roi_rows = in.readInt();
            this.roi_cols = in.readInt();
            // Each list is created empty first because readList only adds into an existing list.
            this.clean_area = new ArrayList<int[]>();
            in.readList(this.clean_area, int[].class.getClassLoader());
            this.clean_path = new ArrayList<CleanPathBean>();
            // CleanPathBean elements come back through Java deserialization, so its class loader
            // is passed to locate the class.
            in.readList(this.clean_path, CleanPathBean.class.getClassLoader());
            this.roi_pos = new ArrayList<Integer>();
            in.readList(this.roi_pos, Integer.class.getClassLoader());
            this.robot_pos = in.createIntArray();
            this.map_render_type = in.readString();
        }

        /**
         * readParcelable in the outer constructor looks this up to rebuild the nested bean.
         */
        public static final Parcelable.Creator<MapDataBean> CREATOR = new Parcelable.Creator<MapDataBean>() {
            @Override
            public MapDataBean createFromParcel(Parcel source) {
                return new MapDataBean(source);
            }

            @Override
            public MapDataBean[] newArray(int size) {
                return new MapDataBean[size];
            }
        };

        /**
         * One point of the cleaning path: a type code plus x and y held as doubles. It is
         * Serializable because writeList carries it that way inside the parcel, so changing its
         * fields changes the serialized form.
         */
        public static class CleanPathBean implements java.io.Serializable {
            private int map_type;
            private double x_info;
            private double y_info;

            public int getMap_type() {
                return map_type;
            }

            public double getX_info() {
                return x_info;
            }

            public double getY_info() {
                return y_info;
            }

            public void setMap_type(int map_type) {
                this.map_type = map_type;
            }

            public void setX_info(int x_info) {
                this.x_info = x_info;
            }

            public void setY_info(int y_info) {
                this.y_info = y_info;
            }

        }
    }
}
