/*
 * Holds the result of a version check: a request result string, an upgrade flag, an upgrade type
 * and version, two URL strings, and three nested objects of this same class (Device_Upgrade,
 * Vendor_Upgrade and Chassis_Upgrade). Parcel support is recursive. writeToParcel writes the flat
 * fields, then hands each nested object to writeParcelable, which runs that object's own
 * writeToParcel. The Parcel constructor mirrors this with readParcelable. The nested values must
 * form a tree, because a reference back to an ancestor would recurse without end.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultCheckDeviceVersion implements Parcelable {

    private String Request_Result;
    private boolean Upgrade_Flag;
    private String Upgrade_Type;
    private String URL1;
    private String URL2;
    private String Upgrade_Version;
    /**
     * Nested results reuse this class, so each can carry its own nested upgrades. Any of the three
     * may be null; writeParcelable and readParcelable carry a null through as null.
     */
    private ResultCheckDeviceVersion Device_Upgrade;
    private ResultCheckDeviceVersion Vendor_Upgrade;
    private ResultCheckDeviceVersion Chassis_Upgrade;

    public ResultCheckDeviceVersion getChassis_Upgrade() {
        return Chassis_Upgrade;
    }

    public ResultCheckDeviceVersion getDevice_Upgrade() {
        return Device_Upgrade;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public String getURL1() {
        return URL1;
    }

    public String getURL2() {
        return URL2;
    }

    public String getUpgrade_Type() {
        return Upgrade_Type;
    }

    public String getUpgrade_Version() {
        return Upgrade_Version;
    }

    public ResultCheckDeviceVersion getVendor_Upgrade() {
        return Vendor_Upgrade;
    }

    /**
     * A primitive boolean, so it is false when never set.
     */
    public boolean isUpgrade_Flag() {
        return Upgrade_Flag;
    }

    public void setChassis_Upgrade(ResultCheckDeviceVersion Chassis_Upgrade) {
        this.Chassis_Upgrade = Chassis_Upgrade;
    }

    public void setDevice_Upgrade(ResultCheckDeviceVersion Device_Upgrade) {
        this.Device_Upgrade = Device_Upgrade;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public void setURL1(String URL1) {
        this.URL1 = URL1;
    }

    public void setURL2(String URL2) {
        this.URL2 = URL2;
    }

    public void setUpgrade_Flag(boolean Upgrade_Flag) {
        this.Upgrade_Flag = Upgrade_Flag;
    }

    public void setUpgrade_Type(String Upgrade_Type) {
        this.Upgrade_Type = Upgrade_Type;
    }

    public void setUpgrade_Version(String Upgrade_Version) {
        this.Upgrade_Version = Upgrade_Version;
    }

    public void setVendor_Upgrade(ResultCheckDeviceVersion Vendor_Upgrade) {
        this.Vendor_Upgrade = Vendor_Upgrade;
    }

    public ResultCheckDeviceVersion() {
    }

    public static final Creator<ResultCheckDeviceVersion> CREATOR = new Creator<ResultCheckDeviceVersion>() {
        @Override
        public ResultCheckDeviceVersion createFromParcel(Parcel in) {
            return new ResultCheckDeviceVersion(in);
        }

        @Override
        public ResultCheckDeviceVersion[] newArray(int size) {
            return new ResultCheckDeviceVersion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Request_Result);
        // The flag is stored as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.Upgrade_Flag ? (byte) 1 : (byte) 0);
        dest.writeString(this.Upgrade_Type);
        dest.writeString(this.URL1);
        dest.writeString(this.URL2);
        dest.writeString(this.Upgrade_Version);
        // writeParcelable writes the class name before the object's fields so the reader can find
        // the right CREATOR; a null child writes a null name.
        dest.writeParcelable(this.Device_Upgrade, flags);
        dest.writeParcelable(this.Vendor_Upgrade, flags);
        dest.writeParcelable(this.Chassis_Upgrade, flags);
    }

    protected ResultCheckDeviceVersion(Parcel in) {
        this.Request_Result = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.Upgrade_Flag = in.readByte() != 0;
        this.Upgrade_Type = in.readString();
        this.URL1 = in.readString();
        this.URL2 = in.readString();
        this.Upgrade_Version = in.readString();
        // This class's loader is passed so the class name written by writeParcelable can be
        // resolved. The three reads must stay in Device, Vendor, Chassis order.
        this.Device_Upgrade = in.readParcelable(ResultCheckDeviceVersion.class.getClassLoader());
        this.Vendor_Upgrade = in.readParcelable(ResultCheckDeviceVersion.class.getClassLoader());
        this.Chassis_Upgrade = in.readParcelable(ResultCheckDeviceVersion.class.getClassLoader());
    }
}
