/*
 * Carries one room id chosen for room cleaning and passes it between Android components as a
 * Parcelable. writeToParcel writes only the id as an int. The protected Parcel constructor,
 * reached through CREATOR, reads it back.
 */
package com.yg.mapfactory.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One room the robot reports as selected for room cleaning, named by its room id.
 */
public class SelectedZoneBean implements Parcelable {
    private int room_id;

    public SelectedZoneBean() {}

    public int getRoom_id() {
        return room_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.room_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read the fields in the same order writeToParcel wrote them.
     */
    protected SelectedZoneBean(Parcel in) {
        this.room_id = in.readInt();
    }

    public static final Creator<SelectedZoneBean> CREATOR = new Creator<SelectedZoneBean>() {
        @Override
        public SelectedZoneBean createFromParcel(Parcel source) {
            return new SelectedZoneBean(source);
        }

        @Override
        public SelectedZoneBean[] newArray(int size) {
            return new SelectedZoneBean[size];
        }
    };
}
