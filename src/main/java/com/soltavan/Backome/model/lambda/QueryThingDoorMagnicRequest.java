/*
 * Request holding an identity id and a thing name, made Parcelable so it can travel inside an
 * Android Parcel. The Thing_Name field is declared after the accessors, which changes nothing.
 * writeToParcel writes Thing_Name first and Identity_Id second, and the Parcel constructor reads
 * them in the same order.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryThingDoorMagnicRequest implements Parcelable {
    private String Identity_Id;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    private String Thing_Name;

    public QueryThingDoorMagnicRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both values are strings, so a mismatched order would not fail at read time. It would swap
     * the two values silently.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Identity_Id);
    }

    protected QueryThingDoorMagnicRequest(Parcel in) {
        this.Thing_Name = in.readString();
        this.Identity_Id = in.readString();
    }

    public static final Parcelable.Creator<QueryThingDoorMagnicRequest> CREATOR = new Parcelable.Creator<QueryThingDoorMagnicRequest>() {
        @Override
        public QueryThingDoorMagnicRequest createFromParcel(Parcel source) {
            return new QueryThingDoorMagnicRequest(source);
        }

        @Override
        public QueryThingDoorMagnicRequest[] newArray(int size) {
            return new QueryThingDoorMagnicRequest[size];
        }
    };
}
