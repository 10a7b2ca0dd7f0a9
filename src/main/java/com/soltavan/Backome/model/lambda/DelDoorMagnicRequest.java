/*
 * Identifies a DoorMagnic entry by long id together with Thing_Name and Identity_Id, and flattens
 * them into an Android Parcel. writeToParcel and the protected constructor that CREATOR calls
 * share the order long, then two strings; changing one without the other misreads the Parcel.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class DelDoorMagnicRequest implements Parcelable {
    public static final Creator<DelDoorMagnicRequest> CREATOR = new Creator<DelDoorMagnicRequest>() {
        @Override
        public DelDoorMagnicRequest createFromParcel(Parcel in) {
            return new DelDoorMagnicRequest(in);
        }

        @Override
        public DelDoorMagnicRequest[] newArray(int size) {
            return new DelDoorMagnicRequest[size];
        }
    };
    /**
     * Defaults to 0 when never set, and 0 is written to the Parcel like any other id.
     */
    private long DoorMagnic_Id;
    private String Thing_Name;
    private String Identity_Id;

    public DelDoorMagnicRequest() {
    }

    protected DelDoorMagnicRequest(Parcel in) {
        DoorMagnic_Id = in.readLong();
        Thing_Name = in.readString();
        Identity_Id = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(DoorMagnic_Id);
        dest.writeString(Thing_Name);
        dest.writeString(Identity_Id);
    }
}
