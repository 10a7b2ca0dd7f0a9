/*
 * Wraps a list of ThingBean so the whole list can go through an Android Parcel as one object.
 * writeTypedList calls each element's writeToParcel, and both the constructor and readFromParcel
 * rebuild the elements through ThingBean.CREATOR, so this format follows ThingBean's field order.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ThingsList implements Parcelable {
    private List<ThingBean> thing_list;

    public List<ThingBean> getThing_list() {
        return thing_list;
    }

    public void readFromParcel(Parcel source) {
        this.thing_list = source.createTypedArrayList(ThingBean.CREATOR);
    }

    public void setThing_list(List<ThingBean> thing_list) {
        this.thing_list = thing_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list round-trips as null, and an empty one comes back as an empty ArrayList.
        dest.writeTypedList(this.thing_list);
    }

    public ThingsList() {
    }

    protected ThingsList(Parcel in) {
        this.thing_list = in.createTypedArrayList(ThingBean.CREATOR);
    }

    public static final Parcelable.Creator<ThingsList> CREATOR = new Parcelable.Creator<ThingsList>() {
        @Override
        public ThingsList createFromParcel(Parcel source) {
            return new ThingsList(source);
        }

        @Override
        public ThingsList[] newArray(int size) {
            return new ThingsList[size];
        }
    };
}
