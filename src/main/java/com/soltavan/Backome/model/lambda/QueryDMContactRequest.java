/*
 * Request carrying an identity id, a thing name and a long DoorMagnic_Id, made Parcelable so it
 * can pass through an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * three fields in the same order: the long first, then Thing_Name, then Identity_Id. CREATOR is
 * what Android uses to rebuild instances.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryDMContactRequest implements Parcelable {
    private String Identity_Id;
    private String Thing_Name;
    private long DoorMagnic_Id;

    public long getDoorMagnic_Id() {
        return DoorMagnic_Id;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setDoorMagnic_Id(long doorMagnic_Id) {
        DoorMagnic_Id = doorMagnic_Id;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    public QueryDMContactRequest() {
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly. Swapping the two strings would silently
     * exchange Thing_Name and Identity_Id on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.DoorMagnic_Id);
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Identity_Id);
    }

    protected QueryDMContactRequest(Parcel in) {
        this.DoorMagnic_Id = in.readLong();
        this.Thing_Name = in.readString();
        this.Identity_Id = in.readString();
    }

    public static final Parcelable.Creator<QueryDMContactRequest> CREATOR = new Parcelable.Creator<QueryDMContactRequest>() {
        @Override
        public QueryDMContactRequest createFromParcel(Parcel source) {
            return new QueryDMContactRequest(source);
        }

        @Override
        public QueryDMContactRequest[] newArray(int size) {
            return new QueryDMContactRequest[size];
        }
    };
}
