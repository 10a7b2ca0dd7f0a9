/*
 * Wraps a list of VoiceBean entries and parcels it as a typed list. Each element is written with
 * VoiceBean's writeToParcel and rebuilt through VoiceBean.CREATOR. readFromParcel and the
 * protected constructor do the same read.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VoicePackageList implements Parcelable
{

    private List<VoiceBean> package_list;

    public VoicePackageList() {
    }

    public List<VoiceBean> getPackage_list() {
        return package_list;
    }

    /**
     * Replaces the held list with a newly built one rather than filling the existing list, so
     * references obtained earlier from getPackage_list no longer reflect this object.
     */
    public void readFromParcel(Parcel source)
    {
        package_list = source.createTypedArrayList(VoiceBean.CREATOR);
    }

    public void setPackage_list(List<VoiceBean> package_list) {
        this.package_list = package_list;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeTypedList writes the size and then each element. A null list is written as -1, and
        // createTypedArrayList reads that back as null.
        dest.writeTypedList(this.package_list);
    }

    protected VoicePackageList(Parcel in)
    {
        this.package_list = in.createTypedArrayList(VoiceBean.CREATOR);
    }

    public static final Creator<VoicePackageList> CREATOR = new Creator<VoicePackageList>()
    {
        public VoicePackageList createFromParcel(Parcel source)
        {
            return new VoicePackageList(source);
        }

        public VoicePackageList[] newArray(int size)
        {
            return new VoicePackageList[size];
        }
    };
}
