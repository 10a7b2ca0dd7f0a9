/*
 * Request for one container's detail, naming the container id and region, parcelable so it can
 * cross Android component boundaries. writeToParcel writes Container_Id then Region_Info, and the
 * protected constructor reached through CREATOR reads them back in that same order.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class ContainerDetailRequestInfo implements Parcelable {

    public static final Creator<ContainerDetailRequestInfo> CREATOR = new Creator<ContainerDetailRequestInfo>() {
        @Override
        public ContainerDetailRequestInfo createFromParcel(Parcel in) {
            return new ContainerDetailRequestInfo(in);
        }

        @Override
        public ContainerDetailRequestInfo[] newArray(int size) {
            return new ContainerDetailRequestInfo[size];
        }
    };
    private String Container_Id;
    private String Region_Info;

    public ContainerDetailRequestInfo() {
    }

    /**
     * Both fields are strings, so reading them in a different order than writeToParcel would swap
     * their values without any error.
     */
    protected ContainerDetailRequestInfo(Parcel in) {
        Container_Id = in.readString();
        Region_Info = in.readString();
    }

    public String getContainer_Id() {
        return Container_Id;
    }

    public String getRegion_Info() {
        return Region_Info;
    }

    public void setContainer_Id(String container_Id) {
        Container_Id = container_Id;
    }

    public void setRegion_Info(String region_Info) {
        Region_Info = region_Info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Container_Id);
        dest.writeString(Region_Info);
    }
}
