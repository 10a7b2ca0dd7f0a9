/*
 * Carries five strings of an auto-response request: a subtype, the user region, the text, its
 * source language code and the user account. Parcelable lets the request cross Android component
 * boundaries. Callers build it with the public no-arg constructor and setters. writeToParcel
 * writes the strings in declaration order, the protected Parcel constructor reads them back in
 * that same order, and CREATOR is what Android calls to rebuild instances.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoResponseRequest implements Parcelable {
    private String SubType;
    private String User_Region;
    private String Text;
    private String SourceLanguageCode;
    private String User_Account;

    public AutoResponseRequest() {
    }

    public String getSourceLanguageCode() {
        return SourceLanguageCode;
    }

    public String getSubType() {
        return SubType;
    }

    public String getText() {
        return Text;
    }

    public String getUser_Account() {
        return User_Account;
    }

    public String getUser_Region() {
        return User_Region;
    }

    public void setSourceLanguageCode(String sourceLanguageCode) {
        SourceLanguageCode = sourceLanguageCode;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setUser_Account(String user_Account) {
        User_Account = user_Account;
    }

    public void setUser_Region(String user_Region) {
        User_Region = user_Region;
    }

    @Override
    public String toString() {
        return "AutoResponseRequest{" +
                "SubType='" + SubType + '\'' +
                ", User_Region='" + User_Region + '\'' +
                ", Text='" + Text + '\'' +
                ", SourceLanguageCode='" + SourceLanguageCode + '\'' +
                ", User_Account='" + User_Account + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * flags is unused because only strings are written, and writeString keeps a null value as null
     * when it is read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SubType);
        dest.writeString(this.User_Region);
        dest.writeString(this.Text);
        dest.writeString(this.SourceLanguageCode);
        dest.writeString(this.User_Account);
    }

    /**
     * All fields are Strings, so an order mismatch would not fail. Instead it would silently move,
     * say, Text into User_Region, so this order must stay aligned with writeToParcel.
     */
    protected AutoResponseRequest(Parcel in) {
        this.SubType = in.readString();
        this.User_Region = in.readString();
        this.Text = in.readString();
        this.SourceLanguageCode = in.readString();
        this.User_Account = in.readString();
    }

    public static final Parcelable.Creator<AutoResponseRequest> CREATOR = new Parcelable.Creator<AutoResponseRequest>() {
        @Override
        public AutoResponseRequest createFromParcel(Parcel source) {
            return new AutoResponseRequest(source);
        }

        @Override
        public AutoResponseRequest[] newArray(int size) {
            return new AutoResponseRequest[size];
        }
    };
}
