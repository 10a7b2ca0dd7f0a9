/*
 * Pairs a thing name with a map string and moves the pair through an Android Parcel. The name is
 * written before the map string, and the Parcel constructor and readFromParcel both read in that
 * order; swapping either side would put the map string in thingName. The two-argument constructor
 * fills both fields at once, while readFromParcel overwrites them on an existing instance.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UncompressedMapData implements Parcelable {
    private String thingName;
    private String jsonMapData;

    public String getJsonMapData() {
        return jsonMapData;
    }

    public String getThingName() {
        return thingName;
    }

    public void readFromParcel(Parcel source) {
        thingName = source.readString();
        jsonMapData = source.readString();
    }

    public void setJsonMapData(String jsonMapData) {
        this.jsonMapData = jsonMapData;
    }

    public void setThingName(String thingName) {
        this.thingName = thingName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thingName);
        dest.writeString(this.jsonMapData);
    }

    public UncompressedMapData() {
    }

    /**
     * Stores the strings as given; null is allowed for either and survives the Parcel round trip.
     */
    public UncompressedMapData(String thingName, String jsonMapData) {
        this.thingName = thingName;
        this.jsonMapData = jsonMapData;
    }

    protected UncompressedMapData(Parcel in) {
        this.thingName = in.readString();
        this.jsonMapData = in.readString();
    }

    public static final Creator<UncompressedMapData> CREATOR = new Creator<UncompressedMapData>() {
        @Override
        public UncompressedMapData createFromParcel(Parcel source) {
            return new UncompressedMapData(source);
        }

        @Override
        public UncompressedMapData[] newArray(int size) {
            return new UncompressedMapData[size];
        }
    };
}
