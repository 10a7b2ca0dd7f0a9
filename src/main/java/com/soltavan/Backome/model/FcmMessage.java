/*
 * Carries eleven string attributes of one message and moves them through an Android Parcel.
 * writeToParcel, the Parcel constructor and readFromParcel each handle the same eleven strings in
 * declaration order, so a field added or moved in one must be placed the same way in the other
 * two. The nested PushContentType class holds named string values for the content type; this class
 * never compares Content_Type with them.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FcmMessage implements Parcelable {
    private String Content_Id;
    private String Content_Type;
    private String Content_Name;
    private String Layout_Type;
    private String Content_Title;
    private String Content_Body;
    private String Show_Url;
    private String Show_Action;
    private String Redirect_Url;
    private String Thing_Name;
    private String User_Account;

    /**
     * Holds six fixed string values and no logic; every member is static, so no instance is
     * needed.
     */
    public static class PushContentType{
        public static final String TYPE_MALFUNCTION = "Malfunction";
        public static final String TYPE_IM_MESSAGE = "IM_Message";
        public static final String TYPE_DEVICE_UPGRADE = "Device_Upgrade";
        public static final String TYPE_ACTIVITIES = "Activities";
        public static final String TYPE_INTRODUCE = "Introduce";
        public static final String TYPE_OTHER = "Other";

    }

    public String getContent_Body() {
        return Content_Body;
    }

    public String getContent_Id() {
        return Content_Id;
    }

    public String getContent_Name() {
        return Content_Name;
    }

    public String getContent_Title() {
        return Content_Title;
    }

    public String getContent_Type() {
        return Content_Type;
    }

    public String getLayout_Type() {
        return Layout_Type;
    }

    public String getRedirect_Url() {
        return Redirect_Url;
    }

    public String getShow_Action() {
        return Show_Action;
    }

    public String getShow_Url() {
        return Show_Url;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public String getUser_Account() {
        return User_Account;
    }

    /**
     * Overwrites every field of an existing instance from a Parcel written by writeToParcel, in
     * the same eleven-step order the Parcel constructor uses. Because all fields share one type,
     * reading from a different layout mixes up the strings without raising an error.
     */
    public void readFromParcel(Parcel parcel) {
        Content_Id = parcel.readString();
        Content_Type = parcel.readString();
        Content_Name = parcel.readString();
        Layout_Type = parcel.readString();
        Content_Title = parcel.readString();
        Content_Body = parcel.readString();
        Show_Url = parcel.readString();
        Show_Action = parcel.readString();
        Redirect_Url = parcel.readString();
        Thing_Name = parcel.readString();
        User_Account = parcel.readString();
    }

    public void setContent_Body(String content_Body) {
        this.Content_Body = content_Body;
    }

    public void setContent_Id(String content_Id) {
        this.Content_Id = content_Id;
    }

    public void setContent_Name(String content_Name) {
        this.Content_Name = content_Name;
    }

    public void setContent_Title(String content_Title) {
        this.Content_Title = content_Title;
    }

    public void setContent_Type(String content_Type) {
        this.Content_Type = content_Type;
    }

    public void setLayout_Type(String layout_Type) {
        this.Layout_Type = layout_Type;
    }

    public void setRedirect_Url(String redirect_Url) {
        this.Redirect_Url = redirect_Url;
    }

    public void setShow_Action(String show_Action) {
        this.Show_Action = show_Action;
    }

    public void setShow_Url(String show_Url) {
        this.Show_Url = show_Url;
    }

    public void setThing_Name(String thing_Name) {
        this.Thing_Name = thing_Name;
    }

    public void setUser_Account(String user_Account) {
        this.User_Account = user_Account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All eleven fields are strings, so a misordered read cannot be detected: swapping two lines
     * here without changing the readers just swaps the values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.Content_Id);
        parcel.writeString(this.Content_Type);
        parcel.writeString(this.Content_Name);
        parcel.writeString(this.Layout_Type);
        parcel.writeString(this.Content_Title);
        parcel.writeString(this.Content_Body);
        parcel.writeString(this.Show_Url);
        parcel.writeString(this.Show_Action);
        parcel.writeString(this.Redirect_Url);
        parcel.writeString(this.Thing_Name);
        parcel.writeString(this.User_Account);
    }

    /**
     * Leaves all fields null until setters or readFromParcel fill them.
     */
    public FcmMessage() {
    }

    protected FcmMessage(Parcel parcel) {
        this.Content_Id = parcel.readString();
        this.Content_Type = parcel.readString();
        this.Content_Name = parcel.readString();
        this.Layout_Type = parcel.readString();
        this.Content_Title = parcel.readString();
        this.Content_Body = parcel.readString();
        this.Show_Url = parcel.readString();
        this.Show_Action = parcel.readString();
        this.Redirect_Url = parcel.readString();
        this.Thing_Name = parcel.readString();
        this.User_Account = parcel.readString();
    }

    /**
     * Android finds this field by name when unparceling; createFromParcel delegates to the Parcel
     * constructor, not to readFromParcel.
     */
    public static final Parcelable.Creator<FcmMessage> CREATOR = new Parcelable.Creator<FcmMessage>() {
        @Override
        public FcmMessage createFromParcel(Parcel parcel) {
            return new FcmMessage(parcel);
        }

        @Override
        public FcmMessage[] newArray(int i) {
            return new FcmMessage[i];
        }
    };
}
