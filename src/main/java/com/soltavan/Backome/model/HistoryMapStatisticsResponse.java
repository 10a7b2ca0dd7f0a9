/*
 * Holds cleaning statistics (total time, total area and number of cleanings) and parcels them for
 * passing between Android components.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryMapStatisticsResponse implements Parcelable {

    /**
     * clean_area : 12.22
     * clean_count : 5
     * clean_time : 123
     */

    private int clean_time;
    /**
     * Area is fractional, so it is parcelled with writeDouble, while time and count use writeInt.
     */
    private double clean_area;
    private int clean_count;

    public double getClean_area() {
        return clean_area;
    }

    public int getClean_count() {
        return clean_count;
    }

    public int getClean_time() {
        return clean_time;
    }

    /**
     * Refills an existing instance in the parcel order int, double, int, matching writeToParcel
     * and the parcel constructor, so all three readers must change together.
     */
    public void readFromParcel(Parcel in) {
        clean_time = in.readInt();
        clean_area = in.readDouble();
        clean_count = in.readInt();
    }

    public void setClean_area(double clean_area) {
        this.clean_area = clean_area;
    }

    public void setClean_count(int clean_count) {
        this.clean_count = clean_count;
    }

    public void setClean_time(int clean_time) {
        this.clean_time = clean_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is clean_time, clean_area, clean_count, which differs from the getter
        // order; only the parcel order matters for round trips.
        dest.writeInt(this.clean_time);
        dest.writeDouble(this.clean_area);
        dest.writeInt(this.clean_count);
    }

    public HistoryMapStatisticsResponse() {
    }

    protected HistoryMapStatisticsResponse(Parcel in) {
        this.clean_time = in.readInt();
        this.clean_area = in.readDouble();
        this.clean_count = in.readInt();
    }

    public static final Creator<HistoryMapStatisticsResponse> CREATOR = new Creator<HistoryMapStatisticsResponse>() {
        @Override
        public HistoryMapStatisticsResponse createFromParcel(Parcel source) {
            return new HistoryMapStatisticsResponse(source);
        }

        @Override
        public HistoryMapStatisticsResponse[] newArray(int size) {
            return new HistoryMapStatisticsResponse[size];
        }
    };
}
