/*
 * Carries a week number and a list of strings for that week, and flattens them into an Android
 * Parcel so the pair can travel in an Intent or Bundle. writeToParcel writes the int first and the
 * list second, and the Parcel constructor must read them in that same order. CREATOR calls that
 * constructor when the system rebuilds the object.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TemperDataInfo implements Parcelable {
    private int week;
    private List<String> weekData;

    public int getWeek() {
        return week;
    }

    public List<String> getWeekData() {
        return weekData;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setWeekData(List<String> weekData) {
        this.weekData = weekData;
    }

    @Override
    public String toString() {
        return "TemperDataInfo{" +
                "week=" + week +
                ", weekData=" + weekData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.week);
        // A null list is written as a length marker and comes back null; otherwise it comes back
        // as a new ArrayList.
        dest.writeStringList(this.weekData);
    }

    public TemperDataInfo() {
    }

    protected TemperDataInfo(Parcel in) {
        this.week = in.readInt();
        this.weekData = in.createStringArrayList();
    }

    public static final Parcelable.Creator<TemperDataInfo> CREATOR = new Parcelable.Creator<TemperDataInfo>() {
        @Override
        public TemperDataInfo createFromParcel(Parcel source) {
            return new TemperDataInfo(source);
        }

        @Override
        public TemperDataInfo[] newArray(int size) {
            return new TemperDataInfo[size];
        }
    };
}
