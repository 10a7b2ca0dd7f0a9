/*
 * Request holding an identity id and a region string, made Parcelable so it can travel inside an
 * Android Parcel. writeToParcel writes Identity_Id and then Region_Info, and the Parcel
 * constructor reads them back in the same order. CREATOR rebuilds instances through that
 * constructor and uses newArray to size arrays.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryFamilyRequestInfo implements Parcelable {
    private String Identity_Id;
    private String Region_Info;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getRegion_Info() {
        return Region_Info;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setRegion_Info(String region_Info) {
        Region_Info = region_Info;
    }

    public QueryFamilyRequestInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Identity_Id);
        dest.writeString(this.Region_Info);
    }

    /**
     * Must read in the order the fields were written. A reversed read would put the region in
     * Identity_Id and the identity in Region_Info.
     */
    protected QueryFamilyRequestInfo(Parcel in) {
        this.Identity_Id = in.readString();
        this.Region_Info = in.readString();
    }

    public static final Parcelable.Creator<QueryFamilyRequestInfo> CREATOR = new Parcelable.Creator<QueryFamilyRequestInfo>() {
        @Override
        public QueryFamilyRequestInfo createFromParcel(Parcel source) {
            return new QueryFamilyRequestInfo(source);
        }

        @Override
        public QueryFamilyRequestInfo[] newArray(int size) {
            return new QueryFamilyRequestInfo[size];
        }
    };
}
