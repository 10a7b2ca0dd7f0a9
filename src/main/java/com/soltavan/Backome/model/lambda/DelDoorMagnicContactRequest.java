/*
 * Request that names a DoorMagnic entry by its long id, along with a Thing_Name, an Identity_Id
 * and a list of strings in Delete_DoorMagnic_Contact, and can travel through an Android Parcel.
 * writeToParcel writes the long first, then the two strings, then the list; the protected
 * constructor reads them in that same order.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DelDoorMagnicContactRequest implements Parcelable {
    public static final Creator<DelDoorMagnicContactRequest> CREATOR = new Creator<DelDoorMagnicContactRequest>() {
        @Override
        public DelDoorMagnicContactRequest createFromParcel(Parcel in) {
            return new DelDoorMagnicContactRequest(in);
        }

        @Override
        public DelDoorMagnicContactRequest[] newArray(int size) {
            return new DelDoorMagnicContactRequest[size];
        }
    };

    /**
     * Primitive long, so an id that was never set is 0 rather than null, and 0 is parceled like
     * any other value.
     */
    private long DoorMagnic_Id;
    private String Thing_Name;
    private String Identity_Id;
    private List<String> Delete_DoorMagnic_Contact;

    public DelDoorMagnicContactRequest() {
    }

    protected DelDoorMagnicContactRequest(Parcel in) {
        DoorMagnic_Id = in.readLong();
        Thing_Name = in.readString();
        Identity_Id = in.readString();
        // Builds a new ArrayList from the Parcel, or returns null if writeStringList was given
        // null.
        Delete_DoorMagnic_Contact = in.createStringArrayList();
    }

    public List<String> getDelete_DoorMagnic_Contact() {
        return Delete_DoorMagnic_Contact;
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

    public void setDelete_DoorMagnic_Contact(List<String> delete_DoorMagnic_Contact) {
        Delete_DoorMagnic_Contact = delete_DoorMagnic_Contact;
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
        dest.writeStringList(Delete_DoorMagnic_Contact);
    }
}
