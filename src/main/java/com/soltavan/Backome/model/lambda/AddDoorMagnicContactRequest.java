/*
 * Carries a request that adds contact strings to a DoorMagnic entry, identified by a long id
 * together with a thing name and an identity id. It implements Parcelable so it can pass between
 * Android components. writeToParcel and the Parcel constructor handle the four fields in one fixed
 * order, and CREATOR rebuilds instances through that constructor. The public no-arg constructor
 * plus setters is the way to build a new request.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 添加联系人到门磁
 */

public class AddDoorMagnicContactRequest implements Parcelable {
    private long DoorMagnic_Id;
    private String Thing_Name;
    private String Identity_Id;
    private List<String> Add_DoorMagnic_Contact;//联系人列表

    public List<String> getAdd_DoorMagnic_Contact() {
        return Add_DoorMagnic_Contact;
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

    public void setAdd_DoorMagnic_Contact(List<String> add_DoorMagnic_Contact) {
        Add_DoorMagnic_Contact = add_DoorMagnic_Contact;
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
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.DoorMagnic_Id);
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Identity_Id);
        // writeStringList writes a length prefix, -1 for null, so a null contact list reads back
        // as null rather than empty.
        dest.writeStringList(this.Add_DoorMagnic_Contact);
    }

    public AddDoorMagnicContactRequest() {
    }

    /**
     * Reads the long, thing name, identity id and then the contact list. This order must match
     * writeToParcel exactly, or values land in the wrong fields.
     */
    protected AddDoorMagnicContactRequest(Parcel in) {
        this.DoorMagnic_Id = in.readLong();
        this.Thing_Name = in.readString();
        this.Identity_Id = in.readString();
        this.Add_DoorMagnic_Contact = in.createStringArrayList();
    }

    public static final Parcelable.Creator<AddDoorMagnicContactRequest> CREATOR = new Parcelable.Creator<AddDoorMagnicContactRequest>() {
        @Override
        public AddDoorMagnicContactRequest createFromParcel(Parcel source) {
            return new AddDoorMagnicContactRequest(source);
        }

        @Override
        public AddDoorMagnicContactRequest[] newArray(int size) {
            return new AddDoorMagnicContactRequest[size];
        }
    };
}
