/*
 * Holds one displayable message record: an id, two int type codes, four strings and an optional
 * avatar as bytes, plus a set of int code constants. New instances take their id from the wall
 * clock. Instances rebuilt from a Parcel keep the id that was written, so the id stays the same
 * when the record is passed between components. writeToParcel and the Parcel constructor share one
 * field order that ends with contentType.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayNotifyMsg implements Parcelable {
    private long mId;
    private int contentType = 0;
    private int mMsgType;
    private String mJid;
    private String mMsg;
    private String mTime;
    private String mName;
    private byte[] mAvatar;

    /**
     * Eight int codes numbered 0 to 7. Nothing in this class checks mMsgType or contentType
     * against them, so any int can be stored.
     */
    public static final int   ADD_CONTACT = 0;
    public static final int   NOTIFY_DOOR_MANAGIC = 1;
    public static final int   NOTIFY_ROBOT_ERROR = 2;
    public static final int   NOTIFY_ADMIN_CHANGE = 3;
    public static final int   NOTIFY_UPGRADE = 4;
    public static final int   NOTIFY_ROBOT_LOW_POWER = 5;
    public static final int   NOTIFY_TELEPHONE = 6;
    public static final int   NOTIFY_UPGRADE_STATUS = 7;

    public int getContentType() {
        return contentType;
    }

    public byte[] getmAvatar() {
        return mAvatar;
    }

    public long getmId() {
        return mId;
    }

    public String getmJid() {
        return mJid;
    }

    public String getmMsg() {
        return mMsg;
    }

    public int getmMsgType() {
        return mMsgType;
    }

    public String getmName() {
        return mName;
    }

    public String getmTime() {
        return mTime;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setmAvatar(byte[] mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setmJid(String mJid) {
        this.mJid = mJid;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public void setmMsgType(int mMsgType) {
        this.mMsgType = mMsgType;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public DisplayNotifyMsg() {
        // The id is the creation time in milliseconds, so two objects built within the same
        // millisecond get equal ids.
        mId = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mId);
        dest.writeInt(this.mMsgType);
        dest.writeString(this.mJid);
        dest.writeString(this.mMsg);
        dest.writeString(this.mTime);
        dest.writeString(this.mName);
        // writeByteArray records a null avatar as length -1, and createByteArray turns that back
        // into null, so a missing avatar stays null rather than becoming an empty array.
        dest.writeByteArray(this.mAvatar);
        // contentType is written last although it is declared first, and the reader reads it last
        // as well.
        dest.writeInt(this.contentType);
    }

    protected DisplayNotifyMsg(Parcel in) {
        this.mId = in.readLong();
        this.mMsgType = in.readInt();
        this.mJid = in.readString();
        this.mMsg = in.readString();
        this.mTime = in.readString();
        this.mName = in.readString();
        this.mAvatar = in.createByteArray();
        this.contentType = in.readInt();
    }

    public static final Parcelable.Creator<DisplayNotifyMsg> CREATOR = new Parcelable.Creator<DisplayNotifyMsg>() {
        @Override
        public DisplayNotifyMsg createFromParcel(Parcel source) {
            return new DisplayNotifyMsg(source);
        }

        @Override
        public DisplayNotifyMsg[] newArray(int size) {
            return new DisplayNotifyMsg[size];
        }
    };
}
