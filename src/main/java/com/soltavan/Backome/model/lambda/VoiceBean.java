/*
 * Describes one voice package with eight string fields and is Parcelable so lists of them can
 * travel inside VoicePackageList. Three methods move data through a parcel: writeToParcel, the
 * protected constructor used by CREATOR, and readFromParcel, which refills an existing instance.
 * All three must keep the same eight-field order. Every field, the timestamp included, is kept as
 * a string.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceBean implements Parcelable {
    
    private String package_id; // 语音包ID
    private String package_version; // 语音包版本号
    
    private String national_flag; // 语音包对应的国家编号
    private String title; // 语音包名称
    private String description; // 描述
    private String package_url; // 语音包下载地址
    
    /**
     * 语音包类型
     */
    private String package_type;
    private String create_timestamp; // 语音包更新添加的时间

    /**
     * Leaves all eight fields null, and null strings survive parcelling.
     */
    public VoiceBean() {
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public String getDescription() {
        return description;
    }

    public String getNational_flag() {
        return national_flag;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getPackage_url() {
        return package_url;
    }

    public String getPackage_version() {
        return package_version;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overwrites all eight fields of this instance in place, in the writeToParcel order. It reads
     * exactly eight strings, so the parcel's read position must be at the start of one VoiceBean
     * record, or every field shifts.
     */
    public void readFromParcel(Parcel source)
    {
        package_id = source.readString();
        package_version = source.readString();
        national_flag = source.readString();
        title = source.readString();
        description = source.readString();
        package_url = source.readString();
        package_type = source.readString();
        create_timestamp = source.readString();
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNational_flag(String national_flag) {
        this.national_flag = national_flag;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public void setPackage_version(String package_version) {
        this.package_version = package_version;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order is id, version, national flag, title, description, url, type, timestamp. Both
        // readFromParcel and the constructor depend on it, so a new field must be added at the
        // same position in all three methods.
        dest.writeString(this.package_id);
        dest.writeString(this.package_version);
        dest.writeString(this.national_flag);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.package_url);
        dest.writeString(this.package_type);
        dest.writeString(this.create_timestamp);
    }

    /**
     * Builds a fresh instance with the same reads as readFromParcel. Being protected, it is
     * reached from other packages only through CREATOR.
     */
    protected VoiceBean(Parcel in)
    {
        this.package_id = in.readString();
        this.package_version = in.readString();
        this.national_flag = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.package_url = in.readString();
        this.package_type = in.readString();
        this.create_timestamp = in.readString();
    }

    /**
     * VoicePackageList passes this CREATOR to createTypedArrayList to rebuild each element of its
     * list.
     */
    public static final Creator<VoiceBean> CREATOR = new Creator<VoiceBean>()
    {
        public VoiceBean createFromParcel(Parcel source)
        {
            return new VoiceBean(source);
        }

        public VoiceBean[] newArray(int size)
        {
            return new VoiceBean[size];
        }
    };
}
