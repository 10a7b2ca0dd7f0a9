/*
 * Holds three strings and moves them through an Android Parcel. writeToParcel fixes their order,
 * and the Parcel constructor and readFromParcel must read in that same order. Because all three
 * are strings, a mismatch would not fail but would silently shift values between fields. CREATOR
 * builds new instances, while readFromParcel refills one that already exists.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceSetResult implements Parcelable {
    private String notify_info;
    private String thing_name;
    private String result;

    public String getNotify_info() {
        return notify_info;
    }

    public String getResult() {
        return result;
    }

    public String getThing_name() {
        return thing_name;
    }

    /**
     * Overwrites every field on this instance, so earlier values are lost; the Parcel must be
     * positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        notify_info = source.readString();
        thing_name = source.readString();
        result = source.readString();
    }

    public void setNotify_info(String notify_info) {
        this.notify_info = notify_info;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setThing_name(String thing_name) {
        this.thing_name = thing_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.notify_info);
        dest.writeString(this.thing_name);
        dest.writeString(this.result);
    }

    public VoiceSetResult() {
    }

    protected VoiceSetResult(Parcel in) {
        this.notify_info = in.readString();
        this.thing_name = in.readString();
        this.result = in.readString();
    }

    public static final Parcelable.Creator<VoiceSetResult> CREATOR = new Parcelable.Creator<VoiceSetResult>() {
        @Override
        public VoiceSetResult createFromParcel(Parcel source) {
            return new VoiceSetResult(source);
        }

        @Override
        public VoiceSetResult[] newArray(int size) {
            return new VoiceSetResult[size];
        }
    };
}
