/*
 * Holds one automatic task: an on/off flag, ids, a creation timestamp, an app name, timer hour and
 * minute as strings, a week_repeat list and a nested command map. It is Parcelable, with three
 * paths that must stay in step. writeToParcel writes the object, the Parcel constructor used by
 * CREATOR builds a new one, and readFromParcel refills an existing instance. All three handle the
 * ten fields in the same order. The command map travels as one Java Serializable rather than field
 * by field.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public class AutoTask implements Parcelable {
    private boolean is_on;
    private String auto_id;
    private String user_account;
    private String create_timestamp;
    private String app_name;
    private String timer_hour;
    private List<String> week_repeat;
    private String timer_minute;
    private String object_id;
    /**
     * Written with writeSerializable, so every value put in the inner maps must itself be
     * Serializable, or writing the parcel fails at runtime.
     */
    private HashMap<String,HashMap<String,Object>> cmd_content;

    public AutoTask() {
    }

    public String getApp_name() {
        return app_name;
    }

    public String getAuto_id() {
        return auto_id;
    }

    public HashMap<String, HashMap<String, Object>> getCmd_content() {
        return cmd_content;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getTimer_hour() {
        return timer_hour;
    }

    public String getTimer_minute() {
        return timer_minute;
    }

    public String getUser_account() {
        return user_account;
    }

    public List<String> getWeek_repeat() {
        return week_repeat;
    }

    public boolean isIs_on() {
        return is_on;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public void setCmd_content(HashMap<String, HashMap<String, Object>> cmd_content) {
        this.cmd_content = cmd_content;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public void setIs_on(boolean is_on) {
        this.is_on = is_on;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setTimer_hour(String timer_hour) {
        this.timer_hour = timer_hour;
    }

    public void setTimer_minute(String timer_minute) {
        this.timer_minute = timer_minute;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setWeek_repeat(List<String> week_repeat) {
        this.week_repeat = week_repeat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes as a single byte, 1 for true and 0 for false. Reading treats any
        // non-zero byte as true.
        dest.writeByte(this.is_on ? (byte) 1 : (byte) 0);
        dest.writeString(this.auto_id);
        dest.writeString(this.user_account);
        dest.writeString(this.create_timestamp);
        dest.writeString(this.app_name);
        dest.writeString(this.timer_hour);
        // writeStringList sends a length and then each string. A null list comes back as null from
        // createStringArrayList, not as an empty list.
        dest.writeStringList(this.week_repeat);
        dest.writeString(this.timer_minute);
        dest.writeString(this.object_id);
        dest.writeSerializable(this.cmd_content);
    }

    /**
     * Refills this object in the same order as writeToParcel and repeats the constructor's reads.
     * Any field that is added, removed or reordered must be changed in writeToParcel, here and in
     * the constructor.
     */
    public void readFromParcel(Parcel source) {
        this.is_on = source.readByte() != 0;
        this.auto_id = source.readString();
        this.user_account = source.readString();
        this.create_timestamp = source.readString();
        this.app_name = source.readString();
        this.timer_hour = source.readString();
        this.week_repeat = source.createStringArrayList();
        this.timer_minute = source.readString();
        this.object_id = source.readString();
        // readSerializable returns Object, and only the raw HashMap type is checked by the cast.
        // Wrong inner key or value types surface later, when entries are used.
        this.cmd_content = (HashMap<String, HashMap<String, Object>>) source.readSerializable();
    }

    /**
     * Same read order as readFromParcel; CREATOR builds new instances through this constructor.
     */
    protected AutoTask(Parcel in) {
        this.is_on = in.readByte() != 0;
        this.auto_id = in.readString();
        this.user_account = in.readString();
        this.create_timestamp = in.readString();
        this.app_name = in.readString();
        this.timer_hour = in.readString();
        this.week_repeat = in.createStringArrayList();
        this.timer_minute = in.readString();
        this.object_id = in.readString();
        this.cmd_content = (HashMap<String, HashMap<String, Object>>) in.readSerializable();
    }

    public static final Parcelable.Creator<AutoTask> CREATOR = new Parcelable.Creator<AutoTask>() {
        @Override
        public AutoTask createFromParcel(Parcel source) {
            return new AutoTask(source);
        }

        @Override
        public AutoTask[] newArray(int size) {
            return new AutoTask[size];
        }
    };
}
