/*
 * Holds a weather request: an identity id, a longitude and latitude pair and a temperature unit.
 * It passes between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor handle the four fields in the same order: id, longitude, latitude, unit.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class LambdaWeatherRequest implements Parcelable {

    private String Identity_Id;
    /**
     * Primitive doubles start at 0.0, so a request whose coordinate setters were not called
     * carries 0.0, 0.0 rather than null.
     */
    private double Longitude;
    private double Latitude;
    private String Temperature_Unit;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public void setIdentity_Id(String Identity_Id) {
        this.Identity_Id = Identity_Id;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getTemperature_Unit() {
        return Temperature_Unit;
    }

    public void setTemperature_Unit(String Temperature_Unit) {
        this.Temperature_Unit = Temperature_Unit;
    }

    public LambdaWeatherRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Identity_Id);
        // Longitude is written before latitude and read back the same way; swapping either side
        // alone would exchange the two values without any error, since both are doubles.
        dest.writeDouble(this.Longitude);
        dest.writeDouble(this.Latitude);
        dest.writeString(this.Temperature_Unit);
    }

    protected LambdaWeatherRequest(Parcel in) {
        this.Identity_Id = in.readString();
        this.Longitude = in.readDouble();
        this.Latitude = in.readDouble();
        this.Temperature_Unit = in.readString();

    }

    public static final Creator<LambdaWeatherRequest> CREATOR = new Creator<LambdaWeatherRequest>() {
        @Override
        public LambdaWeatherRequest createFromParcel(Parcel source) {
            return new LambdaWeatherRequest(source);
        }

        @Override
        public LambdaWeatherRequest[] newArray(int size) {
            return new LambdaWeatherRequest[size];
        }
    };
}
