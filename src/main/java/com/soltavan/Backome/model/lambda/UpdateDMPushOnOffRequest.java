/*
 * A request model that carries a DoorMagnic id, a push on/off setting, an identity id and a thing
 * name, and is Parcelable. Like the nickname request, it writes the setting first, then the id,
 * thing name and identity id. The Parcel constructor reads them back in that sequence, not in
 * declaration order.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateDMPushOnOffRequest implements Parcelable
{

    /**
     * 门磁的标识
     */
    private long DoorMagnic_Id;

    /**
     * Held as a string rather than a boolean, so it keeps whatever text the caller sets; no value
     * is checked here.
     */
    private String DoorMagnic_Push_OnOff;

    private String Identity_Id;

    private String Thing_Name;

    /**
     * The id starts at 0 and every string starts null until the setters run.
     */
    public UpdateDMPushOnOffRequest()
    {
    }

    public long getDoorMagnic_Id()
    {
        return DoorMagnic_Id;
    }

    public String getDoorMagnic_Push_OnOff()
    {
        return DoorMagnic_Push_OnOff;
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

    public void setDoorMagnic_Push_OnOff(String doorMagnic_Push_OnOff)
    {
        DoorMagnic_Push_OnOff = doorMagnic_Push_OnOff;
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
        // Write order is setting, id, thing name, identity id. Reordering here without the same
        // change in the constructor would swap the values or misread the long.
        dest.writeString(this.DoorMagnic_Push_OnOff);
        dest.writeLong(this.DoorMagnic_Id);
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Identity_Id);
    }

    /**
     * Mirrors writeToParcel step by step. The readLong call must stay second, because it consumes
     * the bytes the writeLong call produced.
     */
    protected UpdateDMPushOnOffRequest(Parcel in)
    {
        this.DoorMagnic_Push_OnOff = in.readString();
        this.DoorMagnic_Id = in.readLong();
        this.Thing_Name = in.readString();
        this.Identity_Id = in.readString();
    }

    /**
     * Factory that Android uses to rebuild this request from a parcel.
     */
    public static final Creator<UpdateDMPushOnOffRequest> CREATOR = new Creator<UpdateDMPushOnOffRequest>()
    {
        public UpdateDMPushOnOffRequest createFromParcel(Parcel source)
        {
            return new UpdateDMPushOnOffRequest(source);
        }

        public UpdateDMPushOnOffRequest[] newArray(int size)
        {
            return new UpdateDMPushOnOffRequest[size];
        }
    };
}
