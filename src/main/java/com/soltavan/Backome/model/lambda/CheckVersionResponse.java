/*
 * Holds the result of a version check (the current version, the version offered, and a list of
 * description lines) and can be sent through an Android Parcel. isUpgrade_Flag derives whether an
 * upgrade is available by comparing the two version strings. Parcel data is read either by the
 * protected constructor used by CREATOR or by readFromParcel on an existing object, and both read
 * in the order writeToParcel writes.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckVersionResponse implements Parcelable {
    public static final Creator<CheckVersionResponse> CREATOR = new Creator<CheckVersionResponse>() {
        @Override
        public CheckVersionResponse createFromParcel(Parcel in) {
            return new CheckVersionResponse(in);
        }

        @Override
        public CheckVersionResponse[] newArray(int size) {
            return new CheckVersionResponse[size];
        }
    };

    private String current_version;
    private String upgrade_version;
    private List<String> upgrade_description;

    public CheckVersionResponse() {
    }

    protected CheckVersionResponse(Parcel in) {
        current_version = in.readString();
        upgrade_version = in.readString();
        upgrade_description = in.createStringArrayList();
    }

    public String getCurrent_Version() {
        return current_version;
    }

    /**
     * Always returns an empty string; no upgrade type is stored or parceled in this class.
     */
    public String getUpgrade_Type() {
        return "";
    }

    public String getUpgrade_Version() {
        return upgrade_version;
    }

    public List<String> getUpgrade_description() {
        return upgrade_description;
    }

    /**
     * Reports an upgrade when the two versions differ ignoring case, e.g. "V1.2" and "v1.2" give
     * false, "1.2" and "1.3" give true. A null current version gives false, while a non-null
     * current version with a null upgrade version gives true, because equalsIgnoreCase(null) is
     * false.
     */
    public boolean isUpgrade_Flag(){
        if(current_version == null)
            return false;

        return !current_version.equalsIgnoreCase(upgrade_version);
    }

    /**
     * Refills this existing object in place from a Parcel, overwriting all three fields in the
     * same order the constructor reads them.
     */
    public void readFromParcel(Parcel source) {
        current_version = source.readString();
        upgrade_version = source.readString();
        upgrade_description = source.createStringArrayList();
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public void setUpgrade_description(List<String> upgrade_description) {
        this.upgrade_description = upgrade_description;
    }

    public void setUpgrade_version(String upgrade_version) {
        this.upgrade_version = upgrade_version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(current_version);
        dest.writeString(upgrade_version);
        dest.writeStringList(upgrade_description);
    }
}
