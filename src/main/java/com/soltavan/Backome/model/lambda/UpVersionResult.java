/*
 * Holds the outcome of a version check: a result string, an upgrade flag, two URLs and a firmware
 * version. It is Parcelable for passing between Android components. The boolean travels as a
 * single byte, and the constructor must read the five values in the order writeToParcel writes
 * them.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class UpVersionResult implements Parcelable
{
    /**
     请求结果
     */
    private String Request_Result;

    /**
     硬件是否需要升级。true:需要升级
     */
    private boolean Upgrade_Flag;

    private String URL1;

    private String URL2;

    private String Firmware_Version;

    /**
     * Leaves every string null and the flag false.
     */
    public UpVersionResult()
    {
    }

    public String getFirmware_Version()
    {
        return Firmware_Version;
    }

    public String getRequest_Result()
    {
        return Request_Result;
    }

    public String getURL1()
    {
        return URL1;
    }

    public String getURL2()
    {
        return URL2;
    }

    public boolean isUpgrade_Flag()
    {
        return Upgrade_Flag;
    }

    public void setFirmware_Version(String firmware_Version)
    {
        Firmware_Version = firmware_Version;
    }

    public void setRequest_Result(String request_Result)
    {
        Request_Result = request_Result;
    }

    public void setURL1(String URL1)
    {
        this.URL1 = URL1;
    }

    public void setURL2(String URL2)
    {
        this.URL2 = URL2;
    }

    public void setUpgrade_Flag(boolean upgrade_Flag)
    {
        Upgrade_Flag = upgrade_Flag;
    }

    @Override
    public String toString()
    {
        // Strings are quoted but the flag is not, so an upgrade result prints like
        // UpVersionResult{Request_Result='...', Upgrade_Flag=true, URL1='...', ...}.
        return "UpVersionResult{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Upgrade_Flag=" + Upgrade_Flag +
                ", URL1='" + URL1 + '\'' +
                ", URL2='" + URL2 + '\'' +
                ", Firmware_Version='" + Firmware_Version + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.Request_Result);
        // Parcel is written here without a boolean call: true becomes byte 1 and false becomes 0.
        dest.writeByte(this.Upgrade_Flag ? (byte) 1 : (byte) 0);
        dest.writeString(this.URL1);
        dest.writeString(this.URL2);
        dest.writeString(this.Firmware_Version);
    }

    protected UpVersionResult(Parcel in)
    {
        this.Request_Result = in.readString();
        // Any nonzero byte reads as true, which matches the 1/0 encoding above. It sits second,
        // between two strings, so its position must not move on either side.
        this.Upgrade_Flag = in.readByte() != 0;
        this.URL1 = in.readString();
        this.URL2 = in.readString();
        this.Firmware_Version = in.readString();
    }

    /**
     * The platform's factory for this type; newArray returns slots that are all null.
     */
    public static final Creator<UpVersionResult> CREATOR = new Creator<UpVersionResult>()
    {
        public UpVersionResult createFromParcel(Parcel source)
        {
            return new UpVersionResult(source);
        }

        public UpVersionResult[] newArray(int size)
        {
            return new UpVersionResult[size];
        }
    };
}
