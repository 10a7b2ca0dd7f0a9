/*
 * Holds seven strings for a push-message token registration, such as the token, the push tool, the
 * system and app versions and the local language. It can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in declaration order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class GcmTokenRequest implements Parcelable {

    private String Opt;
    private String Identifier;
    private String PushMsgToken;
    private String PushTool;
    private String SystemVersion;
    private String LocalLanguage;
    private String APPVersion;

    public String getOpt() {
        return Opt;
    }

    public void setOpt(String Opt) {
        this.Opt = Opt;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(String Identifier) {
        this.Identifier = Identifier;
    }

    public String getPushMsgToken() {
        return PushMsgToken;
    }

    public void setPushMsgToken(String PushMsgToken) {
        this.PushMsgToken = PushMsgToken;
    }

    public String getPushTool() {
        return PushTool;
    }

    public void setPushTool(String PushTool) {
        this.PushTool = PushTool;
    }

    public String getSystemVersion() {
        return SystemVersion;
    }

    public void setSystemVersion(String SystemVersion) {
        this.SystemVersion = SystemVersion;
    }

    public String getLocalLanguage() {
        return LocalLanguage;
    }

    public void setLocalLanguage(String LocalLanguage) {
        this.LocalLanguage = LocalLanguage;
    }

    public String getAPPVersion() {
        return APPVersion;
    }

    public void setAPPVersion(String APPVersion) {
        this.APPVersion = APPVersion;
    }

    /**
     * No-argument constructor for filling the request through setters; all seven fields start as
     * null and are written as null if left unset.
     */
    public GcmTokenRequest() {

    }

    @Override
    public String toString() {
        return "GcmTokenRequest{" +
                "Opt='" + Opt + '\'' +
                ", Identifier='" + Identifier + '\'' +
                ", PushMsgToken='" + PushMsgToken + '\'' +
                ", PushTool='" + PushTool + '\'' +
                ", SystemVersion='" + SystemVersion + '\'' +
                ", LocalLanguage='" + LocalLanguage + '\'' +
                ", APPVersion='" + APPVersion + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly: Opt, Identifier, PushMsgToken,
        // PushTool, SystemVersion, LocalLanguage, APPVersion. Since all seven are strings,
        // swapping two lines would raise no error; each value would silently land in the wrong
        // field on the reading side.
        dest.writeString(this.Opt);
        dest.writeString(this.Identifier);
        dest.writeString(this.PushMsgToken);
        dest.writeString(this.PushTool);
        dest.writeString(this.SystemVersion);
        dest.writeString(this.LocalLanguage);
        dest.writeString(this.APPVersion);
    }

    protected GcmTokenRequest(Parcel in) {
        this.Opt = in.readString();
        this.Identifier = in.readString();
        this.PushMsgToken = in.readString();
        this.PushTool = in.readString();
        this.SystemVersion = in.readString();
        this.LocalLanguage = in.readString();
        this.APPVersion = in.readString();
    }

    /**
     * Public static field that Android finds by the name CREATOR; newArray only allocates an array
     * of nulls of the given size.
     */
    public static final Creator<GcmTokenRequest> CREATOR = new Creator<GcmTokenRequest>() {
        @Override
        public GcmTokenRequest createFromParcel(Parcel source) {
            return new GcmTokenRequest(source);
        }

        @Override
        public GcmTokenRequest[] newArray(int size) {
            return new GcmTokenRequest[size];
        }
    };
}
