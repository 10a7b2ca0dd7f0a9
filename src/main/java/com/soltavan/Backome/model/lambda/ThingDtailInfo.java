/*
 * Holds five string attributes of one thing: name, nickname, container content, region and type.
 * It is Parcelable so an instance can travel between Android components. writeToParcel and the
 * Parcel constructor share one fixed field order, and CREATOR is what the platform calls to
 * rebuild an instance from that stream. Any field may be null, because Parcel strings round-trip
 * null unchanged.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class ThingDtailInfo implements Parcelable
{
    private String Thing_Name;

    private String Thing_Nick_Name;

    private String Container_Content;

    private String Thing_Region;

    private String Thing_Type;

    /**
     * Leaves every field null until the setters fill them.
     */
    public ThingDtailInfo()
    {
    }

    public String getContainer_Content()
    {
        return Container_Content;
    }

    public String getThing_Name()
    {
        return Thing_Name;
    }

    public String getThing_Nick_Name()
    {
        return Thing_Nick_Name;
    }

    public String getThing_Region()
    {
        return Thing_Region;
    }

    public String getThing_Type()
    {
        return Thing_Type;
    }

    public void setContainer_Content(String container_Content)
    {
        Container_Content = container_Content;
    }

    public void setThing_Name(String thing_Name)
    {
        Thing_Name = thing_Name;
    }

    public void setThing_Nick_Name(String thing_Nick_Name)
    {
        Thing_Nick_Name = thing_Nick_Name;
    }

    public void setThing_Region(String thing_Region)
    {
        Thing_Region = thing_Region;
    }

    public void setThing_Type(String thing_Type)
    {
        Thing_Type = thing_Type;
    }

    @Override
    public String toString()
    {
        // Each value is quoted even when null, so an instance with only Thing_Name set to "t1"
        // prints ThingDtailInfo{Thing_Name='t1', Thing_Nick_Name='null', Container_Content='null',
        // Thing_Region='null', Thing_Type='null'}.
        return "ThingDtailInfo{" +
                "Thing_Name='" + Thing_Name + '\'' +
                ", Thing_Nick_Name='" + Thing_Nick_Name + '\'' +
                ", Container_Content='" + Container_Content + '\'' +
                ", Thing_Region='" + Thing_Region + '\'' +
                ", Thing_Type='" + Thing_Type + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors, and every field here is a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order is the wire format, because a Parcel stores no field names. The
        // constructor below reads the same five strings in this exact order, so adding or moving a
        // field needs the same change there.
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Thing_Nick_Name);
        dest.writeString(this.Container_Content);
        dest.writeString(this.Thing_Region);
        dest.writeString(this.Thing_Type);
    }

    /**
     * Mirrors writeToParcel read for read; a mismatch would silently put one field's text into
     * another.
     */
    protected ThingDtailInfo(Parcel in)
    {
        this.Thing_Name = in.readString();
        this.Thing_Nick_Name = in.readString();
        this.Container_Content = in.readString();
        this.Thing_Region = in.readString();
        this.Thing_Type = in.readString();
    }

    /**
     * The platform finds this factory by the exact name CREATOR; newArray only allocates, and its
     * slots stay null until filled.
     */
    public static final Creator<ThingDtailInfo> CREATOR = new Creator<ThingDtailInfo>()
    {
        public ThingDtailInfo createFromParcel(Parcel source)
        {
            return new ThingDtailInfo(source);
        }

        public ThingDtailInfo[] newArray(int size)
        {
            return new ThingDtailInfo[size];
        }
    };
}
