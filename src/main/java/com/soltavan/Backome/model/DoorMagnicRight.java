/*
 * Pairs a user JID string with an int right value and passes the pair through an Android Parcel,
 * writing the string before the int.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DoorMagnicRight implements Parcelable{
    private String mUserJid;
    /**
     * Defaults to 0 for instances made with the no-arg constructor; the Parcel constructor
     * overwrites it with the stored value.
     */
    private int mRight = 0;

    public int getmRight() {
        return mRight;
    }

    public String getmUserJid() {
        return mUserJid;
    }

    public void setmRight(int mRight) {
        this.mRight = mRight;
    }

    public void setmUserJid(String mUserJid) {
        this.mUserJid = mUserJid;
    }

    public DoorMagnicRight() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUserJid);
        dest.writeInt(this.mRight);
    }

    /**
     * Reads the JID and then the int, matching writeToParcel; a null JID round-trips as null.
     */
    public DoorMagnicRight(Parcel in) {
        this.mUserJid = in.readString();
        this.mRight = in.readInt();
    }

    public static final Parcelable.Creator<DoorMagnicRight> CREATOR = new Parcelable.Creator<DoorMagnicRight>() {
        @Override
        public DoorMagnicRight createFromParcel(Parcel source) {
            return new DoorMagnicRight(source);
        }

        @Override
        public DoorMagnicRight[] newArray(int size) {
            return new DoorMagnicRight[size];
        }
    };
}
