/*
 * Wraps a single Identity_Id string in a Parcelable so it can pass between Android components; the
 * parcel holds only that one string.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestTimestamp implements Parcelable {

    private String Identity_Id;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public void setIdentity_Id(String Identity_Id) {
        this.Identity_Id = Identity_Id;
    }

    public RequestTimestamp() {
    }

    /**
     * Parcel finds this field by name to rebuild the object through the protected constructor.
     */
    public static final Creator<RequestTimestamp> CREATOR = new Creator<RequestTimestamp>() {
        @Override
        public RequestTimestamp createFromParcel(Parcel in) {
            return new RequestTimestamp(in);
        }

        @Override
        public RequestTimestamp[] newArray(int size) {
            return new RequestTimestamp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Identity_Id);
    }

    protected RequestTimestamp(Parcel in) {
        // A null written by writeToParcel reads back as null.
        this.Identity_Id = in.readString();
    }
}
