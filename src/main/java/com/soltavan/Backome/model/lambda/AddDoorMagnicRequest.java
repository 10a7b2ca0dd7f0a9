/*
 * Carries a request to add a DoorMagnic entry, holding its id and verification key as longs plus a
 * thing name and identity id. It is Parcelable: writeToParcel writes the two longs and then the
 * two strings. The Parcel constructor reads them back in that same order, and CREATOR calls that
 * constructor. Callers build new requests with the no-arg constructor and setters.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 添加门磁
 */

public class AddDoorMagnicRequest implements Parcelable {
    private long DoorMagnic_Id;//门磁id
    private long DoorMagnic_Key;//门磁验证码
    private String Thing_Name;
    private String Identity_Id;

    public long getDoorMagnic_Id() {
        return DoorMagnic_Id;
    }

    public long getDoorMagnic_Key() {
        return DoorMagnic_Key;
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

    public void setDoorMagnic_Key(long doorMagnic_Key) {
        DoorMagnic_Key = doorMagnic_Key;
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
        dest.writeLong(this.DoorMagnic_Id);
        dest.writeLong(this.DoorMagnic_Key);
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Identity_Id);
    }

    public AddDoorMagnicRequest() {
    }

    /**
     * Order mirrors writeToParcel. Swapping the two readLong calls would silently exchange id and
     * key, since both are longs and nothing checks them.
     */
    protected AddDoorMagnicRequest(Parcel in) {
        this.DoorMagnic_Id = in.readLong();
        this.DoorMagnic_Key = in.readLong();
        this.Thing_Name = in.readString();
        this.Identity_Id = in.readString();
    }

    public static final Parcelable.Creator<AddDoorMagnicRequest> CREATOR = new Parcelable.Creator<AddDoorMagnicRequest>() {
        @Override
        public AddDoorMagnicRequest createFromParcel(Parcel source) {
            return new AddDoorMagnicRequest(source);
        }

        @Override
        public AddDoorMagnicRequest[] newArray(int size) {
            return new AddDoorMagnicRequest[size];
        }
    };
}
