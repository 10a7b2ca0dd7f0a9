/*
 * Holds a discovery request of seven values, six strings and a list of sub type strings, and can
 * travel between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order. The protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Because of this, the two lists of steps must stay aligned field for field.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscoveryRequest implements Parcelable {

    /**
     * User_Region : string
     * User_Account : string
     * Identity_Id : string
     * User_APP : string
     * Sub_Type : ["string"]
     * SourceLanguageCode : string
     * Area_Code : string
     */

    private String User_Region;
    private String User_Account;
    private String Identity_Id;
    private String User_APP;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so after a parcel round
     * trip it comes back as a new ArrayList, even if a different List type was set.
     */
    private List<String> Sub_Type;
    private String SourceLanguageCode;
    private String Area_Code;

    public String getUser_Region() {
        return User_Region;
    }

    public void setUser_Region(String User_Region) {
        this.User_Region = User_Region;
    }

    public String getUser_Account() {
        return User_Account;
    }

    public void setUser_Account(String User_Account) {
        this.User_Account = User_Account;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public void setIdentity_Id(String Identity_Id) {
        this.Identity_Id = Identity_Id;
    }

    public String getUser_APP() {
        return User_APP;
    }

    public void setUser_APP(String User_APP) {
        this.User_APP = User_APP;
    }

    public List<String> getSub_Type() {
        return Sub_Type;
    }

    public void setSub_Type(List<String> Sub_Type) {
        this.Sub_Type = Sub_Type;
    }

    public String getSourceLanguageCode() {
        return SourceLanguageCode;
    }

    public void setSourceLanguageCode(String SourceLanguageCode) {
        this.SourceLanguageCode = SourceLanguageCode;
    }

    public String getArea_Code() {
        return Area_Code;
    }

    public void setArea_Code(String Area_Code) {
        this.Area_Code = Area_Code;
    }

    /**
     * Empty constructor for building a request through the setters; every field starts as null.
     */
    public DiscoveryRequest() {

    }

    @Override
    public String toString() {
        return "DiscoveryRequest{" +
                "User_Region='" + User_Region + '\'' +
                ", User_Account='" + User_Account + '\'' +
                ", Identity_Id='" + Identity_Id + '\'' +
                ", User_APP='" + User_APP + '\'' +
                ", Sub_Type=" + Sub_Type +
                ", SourceLanguageCode='" + SourceLanguageCode + '\'' +
                ", Area_Code='" + Area_Code + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors, which is what this value
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: region, account, identity id, app, sub type list, language code, area code.
        // Any change here needs the same change in the Parcel constructor, since the parcel
        // carries values by position, not by name.
        dest.writeString(this.User_Region);
        dest.writeString(this.User_Account);
        dest.writeString(this.Identity_Id);
        dest.writeString(this.User_APP);
        dest.writeStringList(this.Sub_Type);
        dest.writeString(this.SourceLanguageCode);
        dest.writeString(this.Area_Code);
    }

    protected DiscoveryRequest(Parcel in) {
        this.User_Region = in.readString();
        this.User_Account = in.readString();
        this.Identity_Id = in.readString();
        this.User_APP = in.readString();
        this.Sub_Type = in.createStringArrayList();
        this.SourceLanguageCode = in.readString();
        this.Area_Code = in.readString();
    }

    /**
     * Public static field that Android looks up by the name CREATOR to rebuild instances and
     * arrays of this type from a parcel.
     */
    public static final Creator<DiscoveryRequest> CREATOR = new Creator<DiscoveryRequest>() {
        @Override
        public DiscoveryRequest createFromParcel(Parcel source) {
            return new DiscoveryRequest(source);
        }

        @Override
        public DiscoveryRequest[] newArray(int size) {
            return new DiscoveryRequest[size];
        }
    };
}
