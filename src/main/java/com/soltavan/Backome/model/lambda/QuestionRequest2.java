/*
 * Collects the fields of a question request: account and device identifiers, region and area
 * values, a language code, app and system version strings, and a free-form Question_Info map.
 * Unlike the Parcelable request classes beside it, it has no Parcel support. Callers fill it
 * through setters and read it through getters, and toString is its only behaviour beyond storage.
 */
package com.soltavan.Backome.model.lambda;

import java.util.HashMap;

public class QuestionRequest2 {

    private String IM_Identifier;
    private String User_Account;
    private String Area_Code;
    private String User_Region;
    private String SourceLanguageCode;
    private String User_App;
    private String APP_Version;
    /**
     * Values are typed as Object, so entries may be of any type. The setter stores the caller's
     * map reference itself, so later changes to that map show up here.
     */
    private HashMap<String, Object> Question_Info;
    private String System_Version;

    public String getIM_Identifier() {
        return IM_Identifier;
    }

    public String getUser_Account() {
        return User_Account;
    }

    public String getArea_Code() {
        return Area_Code;
    }

    public String getUser_Region() {
        return User_Region;
    }

    public String getSourceLanguageCode() {
        return SourceLanguageCode;
    }

    public String getUser_App() {
        return User_App;
    }

    public String getAPP_Version() {
        return APP_Version;
    }

    public HashMap<String, Object> getQuestion_Info() {
        // Returns the stored map itself, not a copy, and null if the setter was never called.
        return Question_Info;
    }

    public String getSystem_Version() {
        return System_Version;
    }

    public void setIM_Identifier(String IM_Identifier) {
        this.IM_Identifier = IM_Identifier;
    }

    public void setUser_Account(String User_Account) {
        this.User_Account = User_Account;
    }

    public void setArea_Code(String Area_Code) {
        this.Area_Code = Area_Code;
    }

    public void setUser_Region(String User_Region) {
        this.User_Region = User_Region;
    }

    public void setSourceLanguageCode(String SourceLanguageCode) {
        this.SourceLanguageCode = SourceLanguageCode;
    }

    public void setUser_App(String User_App) {
        this.User_App = User_App;
    }

    public void setAPP_Version(String APP_Version) {
        this.APP_Version = APP_Version;
    }

    public void setQuestion_Info(HashMap<String, Object> Question_Info) {
        this.Question_Info = Question_Info;
    }

    public void setSystem_Version(String System_Version) {
        this.System_Version = System_Version;
    }

    @Override
    public String toString() {
        // Every String field is wrapped in single quotes, but Question_Info is appended through
        // the map's own toString without quotes, for example Question_Info={k=v}; a null map
        // prints as null.
        return "QuestionRequest2{"
                + "IM_Identifier='"
                + IM_Identifier
                + '\''
                + ", User_Account='"
                + User_Account
                + '\''
                + ", Area_Code='"
                + Area_Code
                + '\''
                + ", User_Region='"
                + User_Region
                + '\''
                + ", SourceLanguageCode='"
                + SourceLanguageCode
                + '\''
                + ", User_App='"
                + User_App
                + '\''
                + ", APP_Version='"
                + APP_Version
                + '\''
                + ", Question_Info="
                + Question_Info
                + ", System_Version='"
                + System_Version
                + '\''
                + '}';
    }
}
