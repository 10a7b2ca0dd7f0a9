package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltavan.Backome.model.version3.ApWifiInfo;

/**
 * The deploy settings of DeployBean plus what SmartConfig and AP provisioning need: the router's
 * BSSID and the station settings sent to the device. Parcelled as DeployBean's fields followed by
 * these two.
 */
public class SmarkDeployBean extends DeployBean {
    public String bssid;

    private ApWifiInfo.RequestBean.StationBean.ConnectStationBean connectStationBean;

    public SmarkDeployBean() {
    }

    protected SmarkDeployBean(Parcel parcel) {
        super(parcel);
        this.bssid = parcel.readString();
        this.connectStationBean = parcel.readParcelable(
                ApWifiInfo.RequestBean.StationBean.ConnectStationBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.bssid);
        parcel.writeParcelable(this.connectStationBean, flags);
    }

    public void setConnectStationBean(ApWifiInfo.RequestBean.StationBean.ConnectStationBean connectStationBean) {
        this.connectStationBean = connectStationBean;
    }

    public static final Parcelable.Creator<SmarkDeployBean> CREATOR = new Parcelable.Creator<SmarkDeployBean>() {
        @Override
        public SmarkDeployBean createFromParcel(Parcel source) {
            return new SmarkDeployBean(source);
        }

        @Override
        public SmarkDeployBean[] newArray(int size) {
            return new SmarkDeployBean[size];
        }
    };
}
