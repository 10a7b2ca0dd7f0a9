/*
 * Holds seven public fields (an int type code, two JIDs, a WifiType, an SSID, pas and a post body)
 * and flattens them into an Android Parcel and back; writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltavan.Backome.enums.WifiType;

public class DeployBean implements Parcelable {
    public int deployType;

    public String robotJid;

    public String userJid;

    public WifiType wifiType;

    public String ssid;

    public String pas;

    public String postBody;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.deployType);
        parcel.writeString(this.robotJid);
        parcel.writeString(this.userJid);
        // A null wifiType is written as -1 and any other value as its ordinal, so reordering the
        // WifiType constants changes what already written parcels decode to.
        parcel.writeInt(this.wifiType == null ? -1 : this.wifiType.ordinal());
        parcel.writeString(this.ssid);
        parcel.writeString(this.pas);
        parcel.writeString(this.postBody);
    }

    public DeployBean() {
    }

    protected DeployBean(Parcel parcel) {
        this.deployType = parcel.readInt();
        this.robotJid = parcel.readString();
        this.userJid = parcel.readString();
        int wifiTypeInt = parcel.readInt();
        // Reverses the ordinal encoding: -1 gives null and 0 gives the first WifiType constant; an
        // index past the end throws ArrayIndexOutOfBoundsException.
        this.wifiType = wifiTypeInt == -1 ? null : WifiType.values()[wifiTypeInt];
        this.ssid = parcel.readString();
        this.pas = parcel.readString();
        this.postBody = parcel.readString();
    }

    public static final Parcelable.Creator<DeployBean> CREATOR = new Parcelable.Creator<DeployBean>() {
        @Override
        public DeployBean createFromParcel(Parcel source) {
            return new DeployBean(source);
        }

        @Override
        public DeployBean[] newArray(int size) {
            return new DeployBean[size];
        }
    };
}
