/*
 * Wraps a realtime map id and a list of MapManagementBean entries for passing through a Parcel.
 * The list is written with writeTypedList and read back with createTypedArrayList using
 * MapManagementBean.CREATOR, so each element is encoded by its own writeToParcel.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MapManagementResponse implements Parcelable {

    private String realtime_map_id;
    private ArrayList<MapManagementBean> map_list;

    protected MapManagementResponse(Parcel in) {
        realtime_map_id = in.readString();
        map_list = in.createTypedArrayList(MapManagementBean.CREATOR);
    }

    public static final Creator<MapManagementResponse> CREATOR = new Creator<MapManagementResponse>() {
        @Override
        public MapManagementResponse createFromParcel(Parcel in) {
            return new MapManagementResponse(in);
        }

        @Override
        public MapManagementResponse[] newArray(int size) {
            return new MapManagementResponse[size];
        }
    };

    public ArrayList<MapManagementBean> getMap_List() {
        return map_list;
    }

    /**
     * Although named Reused_Mapid, this getter and its setter read and write realtime_map_id, the
     * string written first to the parcel.
     */
    public String getReused_Mapid() {
        return realtime_map_id;
    }

    /**
     * Replaces both fields in the order writeToParcel wrote them; map_list receives a newly
     * created list rather than having the old one refilled.
     */
    public void readFromParcel(Parcel source) {
        realtime_map_id = source.readString();
        map_list = source.createTypedArrayList(MapManagementBean.CREATOR);
    }

    public void setMap_List(ArrayList<MapManagementBean> map_List) {
        map_list = map_List;
    }

    public void setReused_Mapid(String reused_Mapid) {
        this.realtime_map_id = reused_Mapid;
    }

    public MapManagementResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realtime_map_id);
        dest.writeTypedList(map_list);
    }
}
