/*
 * Describes one map entry (a restriction flag, a status, an id, a name, and creation and update
 * timestamp strings) and moves it across processes as a Parcelable. The Parcel constructor,
 * readFromParcel and writeToParcel must all use the same field order. MapManagementResponse relies
 * on this CREATOR to rebuild its list of these entries.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MapManagementBean implements Parcelable {

    private boolean Is_Restricted;
    private String Map_Status;
    private String map_id;
    private String map_name;
    private String create_timestamp;
    private String update_timestamp;

    protected MapManagementBean(Parcel in) {
        // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        Is_Restricted = in.readByte() != 0;
        Map_Status = in.readString();
        map_id = in.readString();
        map_name = in.readString();
        create_timestamp = in.readString();
        update_timestamp = in.readString();
    }

    public static final Creator<MapManagementBean> CREATOR = new Creator<MapManagementBean>() {
        @Override
        public MapManagementBean createFromParcel(Parcel in) {
            return new MapManagementBean(in);
        }

        @Override
        public MapManagementBean[] newArray(int size) {
            return new MapManagementBean[size];
        }
    };

    public String getCreate_Timestamp() {
        return create_timestamp;
    }

    /**
     * Returns the boolean boxed as a Boolean in an Object, so callers must cast it before using it
     * as a flag.
     */
    public Object getIs_Restricted() {
        return Is_Restricted;
    }

    public String getMap_Id() {
        return map_id;
    }

    public String getMap_Name() {
        return map_name;
    }

    public String getMap_Status() {
        return Map_Status;
    }

    public String getUpdate_Timestamp() {
        return update_timestamp;
    }

    /**
     * Refills an existing instance using the same read order as the Parcel constructor; changing
     * one without the other makes the two paths decode differently.
     */
    public void readFromParcel(Parcel source) {
        Is_Restricted = source.readByte() != 0;
        Map_Status = source.readString();
        map_id = source.readString();
        map_name = source.readString();
        create_timestamp = source.readString();
        update_timestamp = source.readString();
    }

    public void setCreate_Timestamp(String create_Timestamp) {
        this.create_timestamp = create_Timestamp;
    }

    public void setIs_Restricted(boolean is_Restricted) {
        this.Is_Restricted = is_Restricted;
    }

    public void setMap_Id(String map_Id) {
        this.map_id = map_Id;
    }

    public void setMap_Name(String map_Name) {
        this.map_name = map_Name;
    }

    public void setMap_Status(String map_Status) {
        this.Map_Status = map_Status;
    }

    public void setUpdate_Timestamp(String update_Timestamp) {
        this.update_timestamp = update_Timestamp;
    }

    public MapManagementBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (Is_Restricted ? 1 : 0));
        dest.writeString(Map_Status);
        dest.writeString(map_id);
        dest.writeString(map_name);
        dest.writeString(create_timestamp);
        dest.writeString(update_timestamp);
    }
}
