/*
 * Holds one device's name, region and response reason, and passes them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor move the three strings in the same
 * order, and CREATOR hands the Parcel constructor to the framework when it rebuilds the object.
 */
package com.soltavan.Backome.model.awsInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: IotThingInfo
 * @Description: iot 设备对象
 */

public class IotThingInfo implements Parcelable {


    /**
     * Thing_Name : lampxxx
     * Region_Info : CN
     * Response_Reason:fail reason
     */

    private String Thing_Name;
    private String Region_Info;
    private String Response_Reason;


    public String getRegion_Info() {
        return Region_Info;
    }

    public String getResponse_Reason() {
        return Response_Reason;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setRegion_Info(String region_Info) {
        Region_Info = region_Info;
    }


    public void setResponse_Reason(String response_Reason) {
        Response_Reason = response_Reason;
    }


    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }


    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order Thing_Name, Region_Info, Response_Reason must match the read order in
        // the Parcel constructor, or each value lands in the wrong field. A null string comes back
        // as null.
        dest.writeString(this.Thing_Name);
        dest.writeString(this.Region_Info);
        dest.writeString(this.Response_Reason);
    }

    public IotThingInfo() {
    }

    protected IotThingInfo(Parcel in) {
        this.Thing_Name = in.readString();
        this.Region_Info = in.readString();
        this.Response_Reason = in.readString();
    }

    public static final Parcelable.Creator<IotThingInfo> CREATOR = new Parcelable.Creator<IotThingInfo>() {
        @Override
        public IotThingInfo createFromParcel(Parcel source) {
            return new IotThingInfo(source);
        }

        @Override
        public IotThingInfo[] newArray(int size) {
            return new IotThingInfo[size];
        }
    };
}
