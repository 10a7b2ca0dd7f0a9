/*
 * Wraps a list of AutoTask entries so the list can be passed as one Parcelable. writeToParcel uses
 * writeList, which stores each element with its type. The Parcel constructor and readFromParcel
 * both start a fresh ArrayList and let readList fill it.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AutoTaskInfo implements Parcelable {
    private List<AutoTask> auto_list;

    public AutoTaskInfo() {
    }

    public List<AutoTask> getAuto_list() {
        return auto_list;
    }

    public void setAuto_list(List<AutoTask> auto_list) {
        this.auto_list = auto_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its value type, so each AutoTask is written as a
        // Parcelable together with its class name.
        dest.writeList(this.auto_list);
    }

    public void readFromParcel(Parcel source) {
        this.auto_list = new ArrayList<AutoTask>();
        // readList appends into the list it is given, so a new ArrayList is made first to drop old
        // entries. The class loader passed resolves the recorded class names.
        source.readList(this.auto_list, AutoBean.class.getClassLoader());
    }

    protected AutoTaskInfo(Parcel in) {
        this.auto_list = new ArrayList<AutoTask>();
        in.readList(this.auto_list, AutoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AutoTaskInfo> CREATOR = new Parcelable.Creator<AutoTaskInfo>() {
        @Override
        public AutoTaskInfo createFromParcel(Parcel source) {
            return new AutoTaskInfo(source);
        }

        @Override
        public AutoTaskInfo[] newArray(int size) {
            return new AutoTaskInfo[size];
        }
    };
}
