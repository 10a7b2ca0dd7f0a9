/*
 * Holds the session details a client needs after identifying itself: a JWT token, the API and
 * WebSocket URLs, a region name and an expiry value. It parcels them for passing between Android
 * components.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentityInfo implements Parcelable {

    private String api_url;
    /**
     * Kept as an int and parcelled with writeInt; this class does not fix its unit.
     */
    private int expired_time;
    private String jwt_token;
    private String region_name;
    private String wss_url;

    public String getApi_url() {
        return api_url;
    }

    public int getExpired_time() {
        return expired_time;
    }

    public String getJwt_token() {
        return jwt_token;
    }

    /**
     * The region accessors read and write region_name, so getRegion, setRegion and the parcel code
     * all refer to the same field.
     */
    public String getRegion() {
        return region_name;
    }

    public String getWss_url() {
        return wss_url;
    }

    /**
     * Refills an existing instance, reading token, API URL, WebSocket URL, region and expiry in
     * the order writeToParcel writes them; the parcel constructor repeats the same sequence, so
     * all three must change together.
     */
    public void readFromParcel(Parcel in) {
        jwt_token = in.readString();
        api_url = in.readString();
        wss_url = in.readString();
        region_name = in.readString();
        expired_time = in.readInt();
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setExpired_time(int expired_time) {
        this.expired_time = expired_time;
    }

    public void setJwt_token(String jwt_token) {
        this.jwt_token = jwt_token;
    }

    public void setRegion(String region) {
        this.region_name = region;
    }

    public void setWss_url(String wss_url) {
        this.wss_url = wss_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jwt_token);
        dest.writeString(this.api_url);
        dest.writeString(this.wss_url);
        dest.writeString(this.region_name);
        dest.writeInt(this.expired_time);
    }

    public IdentityInfo() {
    }

    protected IdentityInfo(Parcel in) {
        this.jwt_token = in.readString();
        this.api_url = in.readString();
        this.wss_url = in.readString();
        this.region_name = in.readString();
        this.expired_time = in.readInt();
    }

    public static final Creator<IdentityInfo> CREATOR = new Creator<IdentityInfo>() {
        @Override
        public IdentityInfo createFromParcel(Parcel source) {
            return new IdentityInfo(source);
        }

        @Override
        public IdentityInfo[] newArray(int size) {
            return new IdentityInfo[size];
        }
    };
}
