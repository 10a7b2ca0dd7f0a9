/*
 * Wraps a list of thing names so it can be parcelled between Android components. The setter stores
 * the caller's list and the getter returns that same reference, so changes made by either side are
 * shared.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ThingNames implements Parcelable
{

    private List<String> things;

    public ThingNames()
    {
    }

    public List<String> getThings()
    {
        return things;
    }

    public void setThings(List<String> things)
    {
        this.things = things;
    }

    @Override
    public String toString()
    {
        return "ThingNames{" +
                "things=" + things +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null list is written as a -1 length marker, and createStringArrayList turns that back
        // into null. A non-null list comes back as a new ArrayList in the same order.
        dest.writeStringList(this.things);
    }

    protected ThingNames(Parcel in)
    {
        this.things = in.createStringArrayList();
    }

    public static final Creator<ThingNames> CREATOR = new Creator<ThingNames>()
    {
        public ThingNames createFromParcel(Parcel source)
        {
            return new ThingNames(source);
        }

        public ThingNames[] newArray(int size)
        {
            return new ThingNames[size];
        }
    };
}
