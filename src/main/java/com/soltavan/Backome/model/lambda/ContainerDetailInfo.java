/*
 * Describes one container by id and name together with the ThingDtailInfo entries inside it, and
 * travels through an Android Parcel. writeToParcel writes the two strings and then the list; the
 * protected constructor reads them back in the same order, creating a fresh ArrayList that
 * readList fills using ThingDtailInfo's class loader.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ContainerDetailInfo implements Parcelable {
    public static final Creator<ContainerDetailInfo> CREATOR = new Creator<ContainerDetailInfo>() {
        @Override
        public ContainerDetailInfo createFromParcel(Parcel in) {
            return new ContainerDetailInfo(in);
        }

        @Override
        public ContainerDetailInfo[] newArray(int size) {
            return new ContainerDetailInfo[size];
        }
    };

    private String Container_Id;
    private String Contaier_Name;

    private List<ThingDtailInfo> Contaiern_Thing_Array;

    public ContainerDetailInfo() {
    }

    protected ContainerDetailInfo(Parcel in) {
        Container_Id = in.readString();
        Contaier_Name = in.readString();
        // readList adds into an existing list, so the field is given a new ArrayList inline before
        // it is filled; the class loader lets the Parcel rebuild ThingDtailInfo elements.
        in.readList(Contaiern_Thing_Array = new ArrayList<>(), ThingDtailInfo.class.getClassLoader());
    }

    public String getContaier_Name() {
        return Contaier_Name;
    }

    public List<ThingDtailInfo> getContaiern_Thing_Array() {
        return Contaiern_Thing_Array;
    }

    public String getContainer_Id() {
        return Container_Id;
    }

    public void setContaier_Name(String contaier_Name) {
        Contaier_Name = contaier_Name;
    }

    public void setContaiern_Thing_Array(List<ThingDtailInfo> contaiern_Thing_Array) {
        Contaiern_Thing_Array = contaiern_Thing_Array;
    }

    public void setContainer_Id(String container_Id) {
        Container_Id = container_Id;
    }

    @Override
    public String toString() {
        return "ContainerDetailInfo{" +
                "Container_Id='" + Container_Id + '\'' +
                ", Contaier_Name='" + Contaier_Name + '\'' +
                ", Contaiern_Thing_Array=" + Contaiern_Thing_Array +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Container_Id);
        dest.writeString(Contaier_Name);
        // writeList writes each element according to its runtime type, so every entry must be a
        // type Parcel knows how to write or this throws at runtime.
        dest.writeList(Contaiern_Thing_Array);
    }
}
