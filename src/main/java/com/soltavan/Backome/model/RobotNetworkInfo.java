/*
 * Holds a robot's network status as strings: thing name, Wi-Fi name and strength, local IP and
 * Wi-Fi MAC. It passes this status between Android components as a Parcelable. writeToParcel,
 * readFromParcel and the Parcel constructor all use the order thing name, Wi-Fi name, strength,
 * IP, MAC, and must stay aligned.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RobotNetworkInfo implements Parcelable {
  public RobotNetworkInfo(){

  }
  private String thing_name;
  private String wifi_name;
  /**
   * Strength is kept as a string, so any numeric use needs parsing by the caller.
   */
  private String wifi_strength;
  private String local_ip;
  private String wifi_mac;

  public String getLocal_ip() {
    return local_ip;
  }

  /**
   * The Mac_addr accessors map to the wifi_mac field, and the ThingName accessors map to
   * thing_name.
   */
  public String getMac_addr() {
    return wifi_mac;
  }

  public String getThingName() {
    return thing_name;
  }

  public String getWifi_name() {
    return wifi_name;
  }

  public String getWifi_strength() {
    return wifi_strength;
  }

  public void setLocal_ip(String local_ip) {
    this.local_ip = local_ip;
  }

  public void setMac_addr(String mac) {
    wifi_mac = mac;
  }

  public void setThingName(String thingName) {
    this.thing_name = thingName;
  }

  public void setWifi_name(String wifi_name) {
    this.wifi_name = wifi_name;
  }

  public void setWifi_strength(String wifi_strength) {
    this.wifi_strength = wifi_strength;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.thing_name);
    parcel.writeString(this.wifi_name);
    parcel.writeString(this.wifi_strength);
    parcel.writeString(this.local_ip);
    parcel.writeString(this.wifi_mac);
  }

  public static final Creator<RobotNetworkInfo> CREATOR = new Creator<RobotNetworkInfo>() {
    @Override
    public RobotNetworkInfo createFromParcel(Parcel parcel) {
      return new RobotNetworkInfo(parcel);
    }

    @Override
    public RobotNetworkInfo[] newArray(int size) {
      return new RobotNetworkInfo[size];
    }
  };

  /**
   * Reuses this object, overwriting all five fields from the parcel; CREATOR instead calls the
   * protected constructor for a fresh one.
   */
  public void readFromParcel(Parcel parcel){
    this.thing_name = parcel.readString();
    this.wifi_name = parcel.readString();
    this.wifi_strength = parcel.readString();
    this.local_ip = parcel.readString();
    this.wifi_mac = parcel.readString();
  }

  protected RobotNetworkInfo(Parcel parcel) {
    this.thing_name = parcel.readString();
    this.wifi_name = parcel.readString();
    this.wifi_strength = parcel.readString();
    this.local_ip = parcel.readString();
    this.wifi_mac = parcel.readString();
  }
}
