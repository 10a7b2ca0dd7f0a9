/*
 * Reply to a contact query for one DoorMagnic_Id: a result status string, the id, and a list of
 * DoorMagnicContactBean entries that each hold a user account and an identity id. Both the outer
 * class and the entry class are Parcelable. The outer writeToParcel writes the status, then the
 * id, then the list through writeList. The Parcel constructor reads them back in that order, using
 * the entry class's loader so each element's class can be resolved.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QueryDoorMagnicContactResult implements Parcelable {
    private String Request_Result;
    private long DoorMagnic_Id;

    public void setDoorMagnic_Contact(List<DoorMagnicContactBean> doorMagnic_Contact) {
        DoorMagnic_Contact = doorMagnic_Contact;
    }

    /**
     * Declared after its setter, which has no effect. It is stored by reference and stays null
     * until it is set or read from a Parcel.
     */
    private List<DoorMagnicContactBean> DoorMagnic_Contact;

    public List<DoorMagnicContactBean> getDoorMagnic_Contact() {
        return DoorMagnic_Contact;
    }

    public long getDoorMagnic_Id() {
        return DoorMagnic_Id;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setDoorMagnic_Id(long doorMagnic_Id) {
        DoorMagnic_Id = doorMagnic_Id;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    public QueryDoorMagnicContactResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Request_Result);
        dest.writeLong(this.DoorMagnic_Id);
        // writeList writes the element count and then each element as a tagged value, so every
        // element must be a type Parcel can write, here DoorMagnicContactBean.
        dest.writeList(this.DoorMagnic_Contact);
    }

    protected QueryDoorMagnicContactResult(Parcel in) {
        this.Request_Result = in.readString();
        this.DoorMagnic_Id = in.readLong();
        // readList fills the list it is given instead of returning a new one, so a fresh ArrayList
        // has to exist before the call.
        this.DoorMagnic_Contact = new ArrayList<DoorMagnicContactBean>();
        // The class loader is used to resolve each element's class from the name that writeList
        // stored.
        in.readList(this.DoorMagnic_Contact, DoorMagnicContactBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<QueryDoorMagnicContactResult> CREATOR = new Parcelable.Creator<QueryDoorMagnicContactResult>() {
        @Override
        public QueryDoorMagnicContactResult createFromParcel(Parcel source) {
            return new QueryDoorMagnicContactResult(source);
        }

        @Override
        public QueryDoorMagnicContactResult[] newArray(int size) {
            return new QueryDoorMagnicContactResult[size];
        }
    };

    public static class DoorMagnicContactBean implements Parcelable {
        public void setIdentity_Id(String identity_Id) {
            Identity_Id = identity_Id;
        }

        public void setUser_Account(String user_Account) {
            User_Account = user_Account;
        }

        private String User_Account;
        private String Identity_Id;

        public String getIdentity_Id() {
            return Identity_Id;
        }

        public String getUser_Account() {
            return User_Account;
        }

        public DoorMagnicContactBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes User_Account before Identity_Id. The Parcel constructor below reads in that
            // same order, so both must change together.
            dest.writeString(this.User_Account);
            dest.writeString(this.Identity_Id);
        }

        protected DoorMagnicContactBean(Parcel in) {
            this.User_Account = in.readString();
            this.Identity_Id = in.readString();
        }

        public static final Parcelable.Creator<DoorMagnicContactBean> CREATOR = new Parcelable.Creator<DoorMagnicContactBean>() {
            @Override
            public DoorMagnicContactBean createFromParcel(Parcel source) {
                return new DoorMagnicContactBean(source);
            }

            @Override
            public DoorMagnicContactBean[] newArray(int size) {
                return new DoorMagnicContactBean[size];
            }
        };
    }
}
