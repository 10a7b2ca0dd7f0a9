/*
 * Holds four strings and an int expiry value with getters and setters, and moves them through an
 * Android Parcel. writeToParcel, the Parcel constructor and readFromParcel all use the order
 * ex_thing_register_url, thing_register_url, thing_register_token, expired_time, endpoint. A new
 * field must go at the same position in all three, or later reads shift onto the wrong values.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceRegisterInfo implements Parcelable {
    private String ex_thing_register_url;
    private String thing_register_url;
    private String thing_register_token;
    private int expired_time;
    private String endpoint;
    public String getEndpoint() {
        return endpoint;
    }

    public String getEx_thing_register_url() {
        return ex_thing_register_url;
    }

    public int getExpired_time() {
        return expired_time;
    }

    public String getThing_register_token() {
        return thing_register_token;
    }

    public String getThing_register_url() {
        return thing_register_url;
    }

    /**
     * Refills an existing instance in place from a Parcel written by writeToParcel. It reads the
     * same five values in the same order as the Parcel constructor and overwrites every field.
     */
    public void readFromParcel(Parcel parcel) {
        ex_thing_register_url = parcel.readString();
        thing_register_url = parcel.readString();
        thing_register_token = parcel.readString();
        expired_time = parcel.readInt();
        endpoint = parcel.readString();
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setEx_thing_register_url(String ex_thing_register_url) {
        this.ex_thing_register_url = ex_thing_register_url;
    }

    public void setExpired_time(int expired_time) {
        this.expired_time = expired_time;
    }

    public void setThing_register_token(String thing_register_token) {
        this.thing_register_token = thing_register_token;
    }

    public void setThing_register_url(String thing_register_url) {
        this.thing_register_url = thing_register_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ex_thing_register_url);
        dest.writeString(this.thing_register_url);
        dest.writeString(this.thing_register_token);
        // The expiry is written as an int between the strings, so a reader must call readInt at
        // exactly this point in the sequence.
        dest.writeInt(this.expired_time);
        dest.writeString(this.endpoint);
    }

    public DeviceRegisterInfo() {
    }

    protected DeviceRegisterInfo(Parcel in) {
        this.ex_thing_register_url = in.readString();
        this.thing_register_url = in.readString();
        this.thing_register_token = in.readString();
        this.expired_time = in.readInt();
        this.endpoint = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DeviceRegisterInfo> CREATOR = new Parcelable.Creator<DeviceRegisterInfo>() {
        @Override
        public DeviceRegisterInfo createFromParcel(Parcel source) {
            return new DeviceRegisterInfo(source);
        }

        @Override
        public DeviceRegisterInfo[] newArray(int size) {
            return new DeviceRegisterInfo[size];
        }
    };
}
