/*
 * Carries the four string fields of a device version check request and flattens them into an
 * Android Parcel so the object can pass between components. Fields are filled through setters
 * after the no-arg constructor, or rebuilt from a Parcel by CREATOR, which calls the protected
 * constructor. That constructor reads the strings in the same order writeToParcel writes them:
 * Thing_Name, Identity_Id, Upgrade_Type, Current_Version.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckDeviceVersionRequest implements Parcelable {
    public static final Creator<CheckDeviceVersionRequest> CREATOR = new Creator<CheckDeviceVersionRequest>() {
        @Override
        public CheckDeviceVersionRequest createFromParcel(Parcel in) {
            return new CheckDeviceVersionRequest(in);
        }

        @Override
        public CheckDeviceVersionRequest[] newArray(int size) {
            return new CheckDeviceVersionRequest[size];
        }
    };

    private String Thing_Name;
    private String Identity_Id;

    private String Upgrade_Type;
    private String Current_Version;

    /**
     * Values for Upgrade_Type; the class never checks that Upgrade_Type holds one of them, so any
     * string is written and read back unchanged.
     */
    public static final String UPGRADE_TYPE_DEVICE = "device";
    public static final String UPGRADE_TYPE_VENDOR = "vendor";
    public static final String UPGRADE_TYPE_CHASSIS = "chassis";
    public static final String UPGRADE_TYPE_ALL = "device_vendor_chassis";


    public CheckDeviceVersionRequest() {
    }

    /**
     * The read order must match writeToParcel exactly; since all four fields are strings, swapping
     * two reads would silently put one field's value into another with no error.
     */
    protected CheckDeviceVersionRequest(Parcel in) {
        Thing_Name = in.readString();
        Identity_Id = in.readString();

        Upgrade_Type = in.readString();
        Current_Version = in.readString();
    }

    public String getCurrent_Version() {
        return Current_Version;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public String getUpgrade_Type() {
        return Upgrade_Type;
    }

    public void setCurrent_Version(String current_Version) {
        Current_Version = current_Version;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    public void setUpgrade_Type(String upgrade_Type) {
        Upgrade_Type = upgrade_Type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Thing_Name);
        dest.writeString(Identity_Id);

        dest.writeString(Upgrade_Type);
        dest.writeString(Current_Version);
    }
}
