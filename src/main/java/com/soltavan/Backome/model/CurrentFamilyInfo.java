/*
 * Carries three strings, a family id and a default container's id and name, between Android
 * components as a Parcelable. writeToParcel writes them in a fixed order. The protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order; changing the order on
 * one side only would put each value into the wrong field. Null strings come back as null, since
 * Parcel's writeString and readString encode null.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentFamilyInfo implements Parcelable {
    public static final Creator<CurrentFamilyInfo> CREATOR = new Creator<CurrentFamilyInfo>() {
        @Override
        public CurrentFamilyInfo createFromParcel(Parcel in) {
            return new CurrentFamilyInfo(in);
        }

        @Override
        public CurrentFamilyInfo[] newArray(int size) {
            return new CurrentFamilyInfo[size];
        }
    };
    private String Family_Id;
    private String Default_Container_Id;
    private String Default_Container_Name;

    public String getDefault_Container_Id() {
        return Default_Container_Id;
    }

    public String getDefault_Container_Name() {
        return Default_Container_Name;
    }

    public String getFamily_Id() {
        return Family_Id;
    }

    public void setDefault_Container_Id(String default_Container_Id) {
        Default_Container_Id = default_Container_Id;
    }

    public void setDefault_Container_Name(String default_Container_Name) {
        Default_Container_Name = default_Container_Name;
    }

    public void setFamily_Id(String family_Id) {
        Family_Id = family_Id;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Family_Id);
        dest.writeString(Default_Container_Id);
        dest.writeString(Default_Container_Name);
    }

    /**
     * Leaves all three fields null until the setters are called.
     */
    public CurrentFamilyInfo() {
    }

    protected CurrentFamilyInfo(Parcel in) {
        Family_Id = in.readString();
        Default_Container_Id = in.readString();
        Default_Container_Name = in.readString();
    }
}
