/*
 * Wraps the map_list of history map file names and parcels it as a string list.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HistoryMapListResponse implements Parcelable {

    /**
     * map_list : ["1995710719.pgm","1996817232.pgm"]
     */

    private List<String> map_list;

    public List<String> getMap_list() {
        return map_list;
    }

    /**
     * Replaces the current list with one read from the parcel's current position, the same step
     * the parcel constructor performs.
     */
    public void readFromParcel(Parcel in) {
        map_list = in.createStringArrayList();
    }

    public void setMap_list(List<String> map_list) {
        this.map_list = map_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList writes a null list as a negative count, for which createStringArrayList
        // returns null, so null survives the round trip.
        dest.writeStringList(this.map_list);
    }

    public HistoryMapListResponse() {
    }

    protected HistoryMapListResponse(Parcel in) {
        this.map_list = in.createStringArrayList();
    }

    public static final Creator<HistoryMapListResponse> CREATOR = new Creator<HistoryMapListResponse>() {
        @Override
        public HistoryMapListResponse createFromParcel(Parcel source) {
            return new HistoryMapListResponse(source);
        }

        @Override
        public HistoryMapListResponse[] newArray(int size) {
            return new HistoryMapListResponse[size];
        }
    };
}
