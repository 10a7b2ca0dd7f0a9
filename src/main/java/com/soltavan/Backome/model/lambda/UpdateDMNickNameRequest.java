/*
 * A request model that carries a DoorMagnic id, a new nickname, an identity id and a thing name,
 * and is Parcelable. The parcel order (nickname, id, thing name, identity id) differs from the
 * declaration order. The reading constructor follows the write order, not the field order, so any
 * change must keep both methods in step.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateDMNickNameRequest implements Parcelable
{

    /**
     * 门磁的标识
     */
    private long DoorMagnic_Id;

    /**
     * Null until set; writeString and readString carry a null through unchanged.
     */
    private String DoorMagnic_Nick_Name;

    private String Identity_Id;

    private String Thing_Name;

    /**
     * Leaves DoorMagnic_Id at 0 and the three strings null.
     */
    public UpdateDMNickNameRequest()
    {
    }

    public long getDoorMagnic_Id()
    {
        return DoorMagnic_Id;
    }

    public String getDoorMagnic_Nick_Name()
    {
        return DoorMagnic_Nick_Name;
    }

    public String getIdentity_Id()
    {
        return Identity_Id;
    }

    public String getThing_Name()
    {
        return Thing_Name;
    }

    public void setDoorMagnic_Id(long doorMagnic_Id)
    {
        DoorMagnic_Id = doorMagnic_Id;
    }

    public void setDoorMagnic_Nick_Name(String doorMagnic_Nick_Name)
    {
        DoorMagnic_Nick_Name = doorMagnic_Nick_Name;
    }

    public void setIdentity_Id(String identity_Id)
    {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name)
    {
        Thing_Name = thing_Name;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The nickname goes first even though the id is declared first; only the match between the
        // write and read sequences matters.
        dest.writeString(this.DoorMagnic_Nick_Name);
        // The long sits between two strings, so reading it at any other position would misalign
        // every value after it.
        dest.writeLong(this.DoorMagnic_Id);
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Identity_Id);
    }

    /**
     * Reads the four values in exactly the writeToParcel order: string, long, string, string.
     */
    protected UpdateDMNickNameRequest(Parcel in)
    {
        this.DoorMagnic_Nick_Name = in.readString();
        this.DoorMagnic_Id = in.readLong();
        this.Thing_Name = in.readString();
        this.Identity_Id = in.readString();
    }

    public static final Creator<UpdateDMNickNameRequest> CREATOR = new Creator<UpdateDMNickNameRequest>()
    {
        public UpdateDMNickNameRequest createFromParcel(Parcel source)
        {
            return new UpdateDMNickNameRequest(source);
        }

        public UpdateDMNickNameRequest[] newArray(int size)
        {
            return new UpdateDMNickNameRequest[size];
        }
    };
}
