/*
 * Holds one device record: a long id, two int status values, two name strings and an avatar byte
 * array, with getters and setters. It can be flattened into an Android Parcel and rebuilt from
 * one. writeToParcel and the public Parcel constructor must agree on the order id, control status,
 * device name, nickname, alarm status.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DoorMagnic implements Parcelable{
    private long id;
    private int mRobotCtrlDevStatus;
    private String mDevName;
    private String mRobotCtrledDevNickName;
    private int mRobotPostAlarmStatus;
    private byte[] avatar;

    public byte[] getAvatar() {
        return avatar;
    }

    /**
     * Stores the array reference as given, so later changes to the caller's array show through
     * getAvatar.
     */
    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getmDevName() {
        return mDevName;
    }

    public int getmRobotCtrlDevStatus() {
        return mRobotCtrlDevStatus;
    }

    public String getmRobotCtrledDevNickName() {
        return mRobotCtrledDevNickName;
    }

    public int getmRobotPostAlarmStatus() {
        return mRobotPostAlarmStatus;
    }


    public void setmDevName(String mDevName) {
        this.mDevName = mDevName;
    }

    public void setmRobotCtrlDevStatus(int mRobotCtrlDevStatus) {
        this.mRobotCtrlDevStatus = mRobotCtrlDevStatus;
    }

    public void setmRobotCtrledDevNickName(String mRobotCtrledDevNickName) {
        this.mRobotCtrledDevNickName = mRobotCtrledDevNickName;
    }

    public void setmRobotPostAlarmStatus(int mRobotPostAlarmStatus) {
        this.mRobotPostAlarmStatus = mRobotPostAlarmStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.mRobotCtrlDevStatus);
        dest.writeString(this.mDevName);
        dest.writeString(this.mRobotCtrledDevNickName);
        dest.writeInt(this.mRobotPostAlarmStatus);
    }

    public DoorMagnic() {
    }

    /**
     * Public, so callers can also build an instance straight from a Parcel. It must read in
     * exactly the order writeToParcel writes, or the ints and strings shift onto the wrong fields.
     */
    public DoorMagnic(Parcel in) {
        this.id = in.readLong();
        this.mRobotCtrlDevStatus = in.readInt();
        this.mDevName = in.readString();
        this.mRobotCtrledDevNickName = in.readString();
        this.mRobotPostAlarmStatus = in.readInt();
    }

    public static final Parcelable.Creator<DoorMagnic> CREATOR = new Parcelable.Creator<DoorMagnic>() {
        @Override
        public DoorMagnic createFromParcel(Parcel source) {
            return new DoorMagnic(source);
        }

        @Override
        public DoorMagnic[] newArray(int size) {
            return new DoorMagnic[size];
        }
    };
}
