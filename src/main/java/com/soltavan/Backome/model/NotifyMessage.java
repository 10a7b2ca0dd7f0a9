/*
 * Represents one notification or list row that can be passed through a Parcel. It holds an int
 * type fixed at construction, a text type and a content type, sender, id, text and nickname, eight
 * chinal strings, an avatar byte array, and either a date string or a time value. getDate returns
 * the stored date if present; otherwise it derives a relative-time string from time through
 * TimeUtils and may cache it. writeToParcel and the Parcel constructor must keep the same field
 * order. Because date is written as stored, a cached date travels with the message, while an
 * uncached one is recomputed on the receiving side.
 */
package com.soltavan.Backome.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.soltavan.Backome.utils.TimeUtils;

public class NotifyMessage implements Parcelable {
    /**
     * item type.
     */
    public static final int ITEM = 0;
    /**
     * section type.
     */
    public static final int SECTION = 1;

    /**
     * textType and contentType are plain ints with setters; nothing in this class compares them
     * against ITEM, SECTION or any other value.
     */
    private int textType;

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    /**
     * Final, so only the constructors set it; the Parcel constructor reads it back as the second
     * int.
     */
    private final int type;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Starts at 0x00 for instances built with the public constructors; the Parcel constructor
     * overwrites it.
     */
    private int contentType = 0x00;
    private String messageId;
    private String from;
    private String date;
    private String text;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String text) {
        this.nickName = text;
    }

    private String nickName;

    public String getFrom() {
        return from;
    }

    public void setFrom(String text) {
        this.from = text;
    }

    public String getChinal_1() {
        return chinal_1;
    }

    public void setChinal_1(String text) {
        this.chinal_1 = text;
    }

    public String getChinal_2() {
        return chinal_2;
    }

    public void setChinal_2(String text) {
        this.chinal_2 = text;
    }

    public String getChinal_3() {
        return chinal_3;
    }

    public void setChinal_3(String text) {
        this.chinal_3 = text;
    }

    public String getChinal_4() {
        return chinal_4;
    }

    public void setChinal_4(String text) {
        this.chinal_4 = text;
    }

    public String getChinal_5() {
        return chinal_5;
    }

    public void setChinal_5(String text) {
        this.chinal_5 = text;
    }

    public void setChinal_6(String text) {
        this.chinal_6 = text;
    }

    public String getChinal_6() {
        return chinal_6;
    }


    public void setChinal_7(String text) {
        this.chinal_7 = text;
    }

    public String getChinal_7() {
        return chinal_7;
    }
    public void setChinal_8(String text) {
        this.chinal_8 = text;
    }

    public String getChinal_8() {
        return chinal_8;
    }
    public String getMessageId() {
        return messageId;
    }
    public void setMessageId(String text) {
        this.messageId = text;
    }

    private String chinal_1;
    private String chinal_2;
    private String chinal_3;
    private String chinal_4;
    private String chinal_5;
    private String chinal_6;
    private String chinal_7;
    private String chinal_8;


    private long time;

    public byte[] getmUserAvatar() {
        return mUserAvatar;
    }

    public void setmUserAvatar(byte[] mUserAvatar) {
        this.mUserAvatar = mUserAvatar;
    }

    /**
     * Null until set; the parcel round trip writes it with writeByteArray and reads it with
     * createByteArray.
     */
    private byte[] mUserAvatar = null;


    /**
     * @param type message type.
     */
    public NotifyMessage(int type, String date) {
        // With this constructor time stays 0, so if date is null, getDate falls back to a relative
        // time computed from 0 unless setTime is called first.
        this.type = type;
        this.date = date;
    }

    /**
     * date stays null here, so the first getDate call builds the text from this time value.
     */
    public NotifyMessage(int type, long time) {
        this.type = type;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Copies the field into a local so the same string is returned whether or not it gets cached.
     * Example: for a message built with a time, if the bundle's intent_bl is false, intent_str is
     * stored and later calls skip TimeUtils; if it is true, the text is recomputed on every call.
     */
    public String getDate() {
        String date = this.date;
        if (date == null) {
            Bundle bundle = TimeUtils.getRelativeTimeBundle(time);
            // only cache the text when the bundle does not flag it
            if (!bundle.getBoolean("intent_bl"))
                this.date = bundle.getString("intent_str");
            // Returned even when it was not cached, so every caller receives the freshly computed
            // string.
            date = bundle.getString("intent_str");
        }
        return date;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns only the message text, which is null if setText was never called.
     */
    @Override
    public String toString() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format; the Parcel constructor reads the same sequence, with
     * type second after textType.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(textType);
        dest.writeInt(type);
        dest.writeInt(contentType);
        dest.writeString(messageId);
        dest.writeString(from);
        dest.writeString(date);
        dest.writeString(text);
        dest.writeString(nickName);
        dest.writeString(chinal_1);
        dest.writeString(chinal_2);
        dest.writeString(chinal_3);
        dest.writeString(chinal_4);
        dest.writeString(chinal_5);
        dest.writeString(chinal_6);
        dest.writeString(chinal_7);
        dest.writeString(chinal_8);
        dest.writeLong(time);
        dest.writeByteArray(mUserAvatar);
    }

    /**
     * Mirrors writeToParcel field by field and also assigns the final type field, which Java
     * requires each constructor to set exactly once.
     */
    protected NotifyMessage(Parcel in) {
        textType = in.readInt();
        type = in.readInt();
        contentType = in.readInt();
        messageId = in.readString();
        from = in.readString();
        date = in.readString();
        text = in.readString();
        nickName = in.readString();
        chinal_1 = in.readString();
        chinal_2 = in.readString();
        chinal_3 = in.readString();
        chinal_4 = in.readString();
        chinal_5 = in.readString();
        chinal_6 = in.readString();
        chinal_7 = in.readString();
        chinal_8 = in.readString();
        time = in.readLong();
        mUserAvatar = in.createByteArray();
    }

    /**
     * Rebuilds messages through the protected Parcel constructor; newArray only allocates an empty
     * array.
     */
    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}
