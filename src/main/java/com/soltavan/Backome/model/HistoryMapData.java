/*
 * Describes one saved cleaning record (a file name with its date string, cleaned area and cleaning
 * time) and passes it between Android components as a Parcelable.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryMapData implements Parcelable {
    private String fileName;
    /**
     * The date is kept as a plain string, so any parsing or formatting happens outside this class.
     */
    private String date;
    private double cleanArea;
    private double cleanTime;

    public double getCleanArea() {
        return cleanArea;
    }

    public double getCleanTime() {
        return cleanTime;
    }

    public String getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCleanArea(double cleanArea) {
        this.cleanArea = cleanArea;
    }

    public void setCleanTime(double cleanTime) {
        this.cleanTime = cleanTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads these four values back in this same order, strings first
        // and then the two doubles; changing one side without the other shifts every field.
        dest.writeString(this.fileName);
        dest.writeString(this.date);
        dest.writeDouble(this.cleanArea);
        dest.writeDouble(this.cleanTime);
    }

    public HistoryMapData() {
    }

    protected HistoryMapData(Parcel in) {
        this.fileName = in.readString();
        this.date = in.readString();
        this.cleanArea = in.readDouble();
        this.cleanTime = in.readDouble();
    }

    public static final Creator<HistoryMapData> CREATOR = new Creator<HistoryMapData>() {
        @Override
        public HistoryMapData createFromParcel(Parcel source) {
            return new HistoryMapData(source);
        }

        @Override
        public HistoryMapData[] newArray(int size) {
            return new HistoryMapData[size];
        }
    };
}
