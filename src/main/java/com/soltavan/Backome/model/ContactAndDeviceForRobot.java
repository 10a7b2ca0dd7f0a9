/*
 * Holds one record that mixes device fields (an id, two status ints and two names) with contact
 * fields (jid, nick and user names, a rights int, a type, an authed int, avatar bytes and an
 * identity string), so it can be passed between Android components as a Parcelable. Getters and
 * setters only store and return values. The Parcel constructor and writeToParcel must stay in
 * step, each handling exactly the sequence the other produces. The selection flag lives only in
 * memory and is not part of the parceled form.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactAndDeviceForRobot  implements Parcelable{
    public static final int DOOR_MAGNIC = 0;
    public static final int CONTACT_FOR_ROBOT = 1;
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of the
     * given size whose slots are all null.
     */
    public static final Creator<ContactAndDeviceForRobot> CREATOR = new Creator<ContactAndDeviceForRobot>() {
        @Override
        public ContactAndDeviceForRobot createFromParcel(Parcel in) {
            return new ContactAndDeviceForRobot(in);
        }

        @Override
        public ContactAndDeviceForRobot[] newArray(int size) {
            return new ContactAndDeviceForRobot[size];
        }
    };
    // device
    private long mDeviceId;
    private int mRobotCtrlDevStatus;
    private String mDevName;
    private String mRobotCtrledDevNickName;
    private int mRobotPostAlarmStatus;
    // contact
    private String mUserJid;
    private String mNickName;
    private String mUserName;
    /**
     * Stays 0 unless a setter or an incoming parcel changes it.
     */
    private int mRight = 0;
    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel always starts with isSelect
     * false, whatever the sender had set.
     */
    private boolean isSelect = false;
    private int mType;
    private int authed;
    private byte[] avatar;

    private String identity_id;

    public int getAuthed() {
        return authed;
    }

    public void setAuthed(int authed) {
        this.authed = authed;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public long getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(long mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public int getmRobotCtrlDevStatus() {
        return mRobotCtrlDevStatus;
    }

    public void setmRobotCtrlDevStatus(int mRobotCtrlDevStatus) {
        this.mRobotCtrlDevStatus = mRobotCtrlDevStatus;
    }

    public String getmDevName() {
        return mDevName;
    }

    public void setmDevName(String mDevName) {
        this.mDevName = mDevName;
    }

    public String getmRobotCtrledDevNickName() {
        return mRobotCtrledDevNickName;
    }

    public void setmRobotCtrledDevNickName(String mRobotCtrledDevNickName) {
        this.mRobotCtrledDevNickName = mRobotCtrledDevNickName;
    }

    public int getmRobotPostAlarmStatus() {
        return mRobotPostAlarmStatus;
    }

    public void setmRobotPostAlarmStatus(int mRobotPostAlarmStatus) {
        this.mRobotPostAlarmStatus = mRobotPostAlarmStatus;
    }

    public String getmUserJid() {
        return mUserJid;
    }

    public void setmUserJid(String mUserJid) {
        this.mUserJid = mUserJid;
    }

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public int getmRight() {
        return mRight;
    }

    public void setmRight(int mRight) {
        this.mRight = mRight;
    }

    public ContactAndDeviceForRobot() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: the long id, the device ints and
     * strings, then the contact strings and ints, then the avatar block, then identity_id. Adding,
     * removing or reordering a field on only one side shifts every later read, and the remaining
     * fields come back wrong.
     */
    public ContactAndDeviceForRobot(Parcel in) {
        mDeviceId = in.readLong();
        mRobotCtrlDevStatus = in.readInt();
        mDevName = in.readString();
        mRobotCtrledDevNickName = in.readString();
        mRobotPostAlarmStatus = in.readInt();

        mUserJid = in.readString();
        mNickName = in.readString();
        mUserName = in.readString();
        mRight = in.readInt();
        mType = in.readInt();
        authed = in.readInt();
        // A leading byte of 1 means an avatar follows; any other value leaves avatar null. The
        // explicit length lets the array be allocated at exactly the stored size, because
        // Parcel.readByteArray fails when the target array's length differs from the one in the
        // parcel.
        if (in.readByte() == 1) {
            int nLength = in.readInt();
            avatar = new byte[nLength];
            in.readByteArray(avatar);
        }
        identity_id = in.readString();
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int type) {
        mType = type;
    }

    public String getIdentity_id() {
        return identity_id;
    }

    public void setIdentity_id(String identity_id) {
        this.identity_id = identity_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mDeviceId);
        dest.writeInt(mRobotCtrlDevStatus);
        dest.writeString(mDevName);
        dest.writeString(mRobotCtrledDevNickName);
        dest.writeInt(mRobotPostAlarmStatus);
        dest.writeString(mUserJid);
        dest.writeString(mNickName);
        dest.writeString(mUserName);
        dest.writeInt(mRight);
        dest.writeInt(mType);
        dest.writeInt(authed);
        // A null avatar writes only the 0 flag. A zero-length array writes flag 1 and length 0, so
        // it comes back as an empty array rather than as null.
        if(avatar != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(avatar.length);
            dest.writeByteArray(avatar);
        }else{
            dest.writeByte((byte)0);
        }

        // Written after the variable-length avatar block, so the reader reaches identity_id only
        // once that block has been fully consumed.
        dest.writeString(identity_id);
    }
}
