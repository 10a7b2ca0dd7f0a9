/*
 * Holds a query result for a named thing: a request result string, the thing name, and a list of
 * DoorMagnicsBean entries. Each entry has a numeric id, a push on/off string, an authed flag and a
 * nickname. Both the outer class and the nested bean are Parcelable. The outer list is written
 * with writeList, which tags each element with its class, and is read back with readList into a
 * fresh ArrayList using the bean's class loader. Each element then goes through the bean's own
 * CREATOR and Parcel constructor.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ResultQureyThingDoorMagnic implements Parcelable {

    private String Request_Result;
    private String Thing_Name;
    private List<DoorMagnicsBean> DoorMagnics;

    public List<DoorMagnicsBean> getDoorMagnics() {
        return DoorMagnics;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setDoorMagnics(List<DoorMagnicsBean> DoorMagnics) {
        this.DoorMagnics = DoorMagnics;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public void setThing_Name(String Thing_Name) {
        this.Thing_Name = Thing_Name;
    }

    public ResultQureyThingDoorMagnic() {
    }

    public static final Creator<ResultQureyThingDoorMagnic> CREATOR = new Creator<ResultQureyThingDoorMagnic>() {
        @Override
        public ResultQureyThingDoorMagnic createFromParcel(Parcel in) {
            return new ResultQureyThingDoorMagnic(in);
        }

        @Override
        public ResultQureyThingDoorMagnic[] newArray(int size) {
            return new ResultQureyThingDoorMagnic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Request_Result);
        dest.writeString(this.Thing_Name);
        // writeList records each element's type along with its data, so on reading the class is
        // resolved first and each element is rebuilt through DoorMagnicsBean.CREATOR. A null list
        // is written as a length of -1.
        dest.writeList(this.DoorMagnics);
    }

    protected ResultQureyThingDoorMagnic(Parcel in) {
        this.Request_Result = in.readString();
        this.Thing_Name = in.readString();
        // The list is created before reading because readList fills an existing list. With the -1
        // marker nothing is added, so a null list comes back as an empty ArrayList, not null.
        this.DoorMagnics = new ArrayList<DoorMagnicsBean>();
        in.readList(this.DoorMagnics, DoorMagnicsBean.class.getClassLoader());
    }

    /**
     * One entry of the list. It is static, so instances can be created without an outer object
     * when Parcel calls its CREATOR.
     */
    public static class DoorMagnicsBean implements Parcelable {

        /**
         * The primitive fields default to 0 and false when the source never set them.
         */
        private long DoorMagnic_Id;
        private String DoorMagnic_Push_OnOff;
        private boolean DoorMagnic_Authed;
        private String DoorMagnic_Nick_Name;

        public long getDoorMagnic_Id() {
            return DoorMagnic_Id;
        }

        public String getDoorMagnic_Nick_Name() {
            return DoorMagnic_Nick_Name;
        }

        public String getDoorMagnic_Push_OnOff() {
            return DoorMagnic_Push_OnOff;
        }

        public boolean isDoorMagnic_Authed() {
            return DoorMagnic_Authed;
        }

        public void setDoorMagnic_Authed(boolean DoorMagnic_Authed) {
            this.DoorMagnic_Authed = DoorMagnic_Authed;
        }

        public void setDoorMagnic_Id(long DoorMagnic_Id) {
            this.DoorMagnic_Id = DoorMagnic_Id;
        }

        public void setDoorMagnic_Nick_Name(String DoorMagnic_Nick_Name) {
            this.DoorMagnic_Nick_Name = DoorMagnic_Nick_Name;
        }

        public void setDoorMagnic_Push_OnOff(String DoorMagnic_Push_OnOff) {
            this.DoorMagnic_Push_OnOff = DoorMagnic_Push_OnOff;
        }

        public DoorMagnicsBean() {
        }

        public static final Creator<DoorMagnicsBean> CREATOR
                = new Creator<DoorMagnicsBean>() {
            @Override
            public DoorMagnicsBean createFromParcel(Parcel in) {
                return new DoorMagnicsBean(in);
            }

            @Override
            public DoorMagnicsBean[] newArray(int size) {
                return new DoorMagnicsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The wire order is the id as an 8-byte long, the push string, the authed byte, then
            // the nickname; the constructor below reads the same sequence.
            dest.writeLong(this.DoorMagnic_Id);
            dest.writeString(this.DoorMagnic_Push_OnOff);
            // true is written as 1 and false as 0, and read back with != 0.
            dest.writeByte(this.DoorMagnic_Authed ? (byte) 1 : (byte) 0);
            dest.writeString(this.DoorMagnic_Nick_Name);
        }

        protected DoorMagnicsBean(Parcel in) {
            this.DoorMagnic_Id = in.readLong();
            this.DoorMagnic_Push_OnOff = in.readString();
            this.DoorMagnic_Authed = in.readByte() != 0;
            this.DoorMagnic_Nick_Name = in.readString();
        }
    }
}
