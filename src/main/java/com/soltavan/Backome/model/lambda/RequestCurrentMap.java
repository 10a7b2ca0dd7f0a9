/*
 * Carries four strings for a map request (Identity_Id, User_APP, Thing_Name and Map_Version) and
 * makes them Parcelable so they can pass between Android components. writeToParcel fixes the field
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order. Unset fields are written and read back as null.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestCurrentMap implements Parcelable {

    private String Identity_Id;
    private String User_APP;
    private String Thing_Name;
    private String Map_Version;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getMap_Version() {
        return Map_Version;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public String getUser_APP() {
        return User_APP;
    }

    public void setIdentity_Id(String Identity_Id) {
        this.Identity_Id = Identity_Id;
    }

    public void setMap_Version(String Map_Version) {
        this.Map_Version = Map_Version;
    }

    public void setThing_Name(String Thing_Name) {
        this.Thing_Name = Thing_Name;
    }

    public void setUser_APP(String User_APP) {
        this.User_APP = User_APP;
    }

    @Override
    public String toString() {
        // Each value appears in single quotes; a null field renders as 'null'.
        return "RequestCurrentMap{"
                + "Identity_Id='"
                + Identity_Id
                + '\''
                + ", User_APP='"
                + User_APP
                + '\''
                + ", Thing_Name='"
                + Thing_Name
                + '\''
                + ", Map_Version='"
                + Map_Version
                + '\''
                + '}';
    }

    public RequestCurrentMap() {
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected
     * constructor.
     */
    public static final Creator<RequestCurrentMap> CREATOR = new Creator<RequestCurrentMap>() {
        @Override
        public RequestCurrentMap createFromParcel(Parcel in) {
            return new RequestCurrentMap(in);
        }

        @Override
        public RequestCurrentMap[] newArray(int size) {
            return new RequestCurrentMap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is Identity_Id, User_APP, Thing_Name, Map_Version, and the constructor
        // must read in exactly this order.
        dest.writeString(this.Identity_Id);
        dest.writeString(this.User_APP);
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Map_Version);
    }

    protected RequestCurrentMap(Parcel in) {
        // Reading out of order would silently swap values, for example Thing_Name landing in
        // User_APP. All four are strings, so no type check catches the mismatch.
        this.Identity_Id = in.readString();
        this.User_APP = in.readString();
        this.Thing_Name = in.readString();
        this.Map_Version = in.readString();
    }
}
