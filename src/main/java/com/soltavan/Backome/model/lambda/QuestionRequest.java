/*
 * Holds five string values (Region, SourceLanguageCode, User_App, Identifier, SubType) with plain
 * getters and setters, and lets the object pass between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor form a pair: the constructor reads the
 * strings back in the exact order they were written, and CREATOR routes Parcel unmarshalling into
 * that constructor. Any field left unset is written as null and read back as null.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionRequest implements Parcelable {

    private String Region;
    private String SourceLanguageCode;
    private String User_App;
    private String Identifier;
    private String SubType;

    public String getIdentifier() {
        return Identifier;
    }

    public String getRegion() {
        return Region;
    }

    public String getSourceLanguageCode() {
        return SourceLanguageCode;
    }

    public String getSubType() {
        return SubType;
    }

    public String getUser_App() {
        return User_App;
    }

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public void setSourceLanguageCode(String sourceLanguageCode) {
        SourceLanguageCode = sourceLanguageCode;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public void setUser_App(String user_App) {
        User_App = user_App;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example Region='null'.
        return "QuestionRequest{"
                + "Region='"
                + Region
                + '\''
                + ", SourceLanguageCode='"
                + SourceLanguageCode
                + '\''
                + ", User_App='"
                + User_App
                + '\''
                + ", Identifier='"
                + Identifier
                + '\''
                + ", SubType='"
                + SubType
                + '\''
                + '}';
    }

    public QuestionRequest() {
    }

    /**
     * Parcel looks up this public static field named CREATOR to rebuild instances; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<QuestionRequest> CREATOR = new Creator<QuestionRequest>() {
        @Override
        public QuestionRequest createFromParcel(Parcel in) {
            return new QuestionRequest(in);
        }

        @Override
        public QuestionRequest[] newArray(int size) {
            return new QuestionRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format; adding or reordering a field means changing the Parcel
        // constructor below in the same way.
        dest.writeString(this.Region);
        dest.writeString(this.SourceLanguageCode);
        dest.writeString(this.User_App);
        dest.writeString(this.Identifier);
        dest.writeString(this.SubType);
    }

    protected QuestionRequest(Parcel in) {
        // Strings are read by position: the first readString yields whatever writeToParcel wrote
        // first, so a mismatch shifts every later field into the wrong member.
        this.Region = in.readString();
        this.SourceLanguageCode = in.readString();
        this.User_App = in.readString();
        this.Identifier = in.readString();
        this.SubType = in.readString();
    }
}
