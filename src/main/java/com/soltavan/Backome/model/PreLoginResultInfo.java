/*
 * Carries a pre-login reply: request result, login address, failure reason, an XMPP login flag,
 * version and upgrade details, and public-beta settings. The values sit behind plain getters and
 * setters, and the object passes between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor handle the ten fields in one fixed order. The two must stay in
 * step, because a parcel carries no field names and a mismatch shifts every later value.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PreLoginResultInfo implements Parcelable {
    public PreLoginResultInfo() {
    }

    private String Request_Result;
    private String Login_Url;
    private String Fail_Reason;
    /**
     * Boolean flag; it crosses the parcel as a single byte.
     */
    private boolean Xmpp_Login;
    private String Latest_Version;
    /**
     * Plain int that defaults to 0 when never set.
     */
    private int File_Size;
    private String Upgrade_Url;
    private String Public_Beta_OnOff;
    private String Public_Beta_URL;
    private String Public_Beta_Version;

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public int getFile_Size() {
        return File_Size;
    }

    public String getLatest_Version() {
        return Latest_Version;
    }

    public String getLogin_Url() {
        return Login_Url;
    }

    public String getPublic_Beta_OnOff() {
        return Public_Beta_OnOff;
    }

    public String getPublic_Beta_URL() {
        return Public_Beta_URL;
    }

    public String getPublic_Beta_Version() {
        return Public_Beta_Version;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public String getUpgrade_Url() {
        return Upgrade_Url;
    }

    public boolean isXmpp_Login() {
        return Xmpp_Login;
    }

    public void setFail_Reason(String fail_Reason) {
        Fail_Reason = fail_Reason;
    }

    public void setFile_Size(int file_Size) {
        File_Size = file_Size;
    }

    public void setLatest_Version(String latest_Version) {
        Latest_Version = latest_Version;
    }

    public void setLogin_Url(String login_Url) {
        Login_Url = login_Url;
    }

    public void setPublic_Beta_OnOff(String public_Beta_OnOff) {
        Public_Beta_OnOff = public_Beta_OnOff;
    }

    public void setPublic_Beta_URL(String public_Beta_URL) {
        Public_Beta_URL = public_Beta_URL;
    }

    public void setPublic_Beta_Version(String public_Beta_Version) {
        Public_Beta_Version = public_Beta_Version;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    public void setUpgrade_Url(String upgrade_Url) {
        Upgrade_Url = upgrade_Url;
    }

    public void setXmpp_Login(boolean xmpp_Login) {
        Xmpp_Login = xmpp_Login;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.Request_Result);
        parcel.writeString(this.Login_Url);
        parcel.writeString(this.Fail_Reason);
        // The flag goes out as a byte: true becomes 1 and false becomes 0.
        parcel.writeByte((byte) (this.Xmpp_Login ? 1 : 0));
        parcel.writeString(this.Latest_Version);
        // This int sits between two strings, so its place in the sequence matters as much as its
        // type.
        parcel.writeInt(this.File_Size);
        parcel.writeString(this.Upgrade_Url);
        parcel.writeString(this.Public_Beta_OnOff);
        parcel.writeString(this.Public_Beta_URL);
        parcel.writeString(this.Public_Beta_Version);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<PreLoginResultInfo> CREATOR = new Creator<PreLoginResultInfo>() {
        @Override
        public PreLoginResultInfo createFromParcel(Parcel parcel) {
            return new PreLoginResultInfo(parcel);
        }

        @Override
        public PreLoginResultInfo[] newArray(int size) {
            return new PreLoginResultInfo[size];
        }
    };

    protected PreLoginResultInfo(Parcel parcel) {
        this.Request_Result = parcel.readString();
        this.Login_Url = parcel.readString();
        this.Fail_Reason = parcel.readString();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.Xmpp_Login = parcel.readByte() != 0;
        this.Latest_Version = parcel.readString();
        this.File_Size = parcel.readInt();
        this.Upgrade_Url = parcel.readString();
        this.Public_Beta_OnOff = parcel.readString();
        this.Public_Beta_URL = parcel.readString();
        this.Public_Beta_Version = parcel.readString();
    }
}
