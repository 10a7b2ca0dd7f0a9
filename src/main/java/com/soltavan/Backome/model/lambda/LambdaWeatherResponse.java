/*
 * Holds a weather response, a Parcelable with six fields: a result string, PM25, weather code,
 * temperature, humidity and temperature unit. The parcel order differs from the field order.
 * Still, writeToParcel and the protected Parcel constructor follow the same sequence, so each
 * value lands in its own field.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class LambdaWeatherResponse implements Parcelable {

    private String Request_Result;
    /**
     * Four primitive ints, each 0 when not set, so a reading of 0 cannot be told apart from a
     * missing one.
     */
    private int PM25;
    private int Weather_Code;
    private int Temperature;
    private int Humidity;
    private String Temperature_Unit;

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public int getPM25() {
        return PM25;
    }

    public void setPM25(int PM25) {
        this.PM25 = PM25;
    }

    public int getWeather_Code() {
        return Weather_Code;
    }

    public void setWeather_Code(int Weather_Code) {
        this.Weather_Code = Weather_Code;
    }

    public int getTemperature() {
        return Temperature;
    }

    public void setTemperature(int Temperature) {
        this.Temperature = Temperature;
    }

    public int getHumidity() {
        return Humidity;
    }

    public void setHumidity(int Humidity) {
        this.Humidity = Humidity;
    }

    public String getTemperature_Unit() {
        return Temperature_Unit;
    }

    public void setTemperature_Unit(String Temperature_Unit) {
        this.Temperature_Unit = Temperature_Unit;
    }

    public LambdaWeatherResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order: result, PM25, humidity, temperature, unit, weather code. The constructor
        // below reads in exactly this order. Because PM25, humidity, temperature and weather code
        // are all ints, a mismatch would swap values without any exception.
        dest.writeString(this.Request_Result);
        dest.writeInt(this.PM25);
        dest.writeInt(this.Humidity);
        dest.writeInt(this.Temperature);
        dest.writeString(this.Temperature_Unit);
        dest.writeInt(this.Weather_Code);
    }

    protected LambdaWeatherResponse(Parcel in) {
        this.Request_Result = in.readString();
        this.PM25 = in.readInt();
        this.Humidity = in.readInt();
        this.Temperature = in.readInt();
        this.Temperature_Unit = in.readString();
        this.Weather_Code = in.readInt();
    }

    /**
     * Public static field Android reads by the name CREATOR to rebuild a response, or an array of
     * them, from a parcel.
     */
    public static final Creator<LambdaWeatherResponse> CREATOR = new Creator<LambdaWeatherResponse>() {
        @Override
        public LambdaWeatherResponse createFromParcel(Parcel source) {
            return new LambdaWeatherResponse(source);
        }

        @Override
        public LambdaWeatherResponse[] newArray(int size) {
            return new LambdaWeatherResponse[size];
        }
    };
}
