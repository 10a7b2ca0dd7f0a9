/*
 * Carries a map-reuse reply: notification text, a thing name, a result string and a historical map
 * id. These are parceled as four strings in that order. The same order appears in writeToParcel,
 * readFromParcel and the Parcel constructor, and all three must change together.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReuseMapResult implements Parcelable {
  private String notify_info;
  private String thing_name;
  private String result;
  private String hismap_id;
  public ReuseMapResult(){

  }

  public String getNotify_info() {
    return notify_info;
  }

  public String getThing_name() {
    return thing_name;
  }

  /**
   * The Select_hismap getter and setter both work on the field named result, so these accessors
   * expose the third parceled string.
   */
  public String getSelect_hismap() {
    return result;
  }

  public String getHismap_id() {
    return hismap_id;
  }

  public void setHismap_id(String hismap_id) {
    this.hismap_id = hismap_id;
  }

  public void setNotify_info(String notify_info) {
    this.notify_info = notify_info;
  }

  public void setSelect_hismap(String result) {
    this.result = result;
  }

  public void setThing_name(String thing_name) {
    this.thing_name = thing_name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.notify_info);
    parcel.writeString(this.thing_name);
    parcel.writeString(this.result);
    parcel.writeString(this.hismap_id);
  }

  /**
   * CREATOR builds new instances through the protected constructor, not through readFromParcel.
   */
  public static final Creator<ReuseMapResult> CREATOR = new Creator<ReuseMapResult>() {
    @Override
    public ReuseMapResult createFromParcel(Parcel parcel) {
      return new ReuseMapResult(parcel);
    }

    @Override
    public ReuseMapResult[] newArray(int size) {
      return new ReuseMapResult[size];
    }
  };

  /**
   * Refills an existing instance from a parcel instead of creating a new one, overwriting all four
   * fields.
   */
  public void readFromParcel(Parcel parcel){
    this.notify_info = parcel.readString();
    this.thing_name = parcel.readString();
    this.result = parcel.readString();
    this.hismap_id = parcel.readString();
  }

  protected ReuseMapResult(Parcel parcel) {
    this.notify_info = parcel.readString();
    this.thing_name = parcel.readString();
    this.result = parcel.readString();
    this.hismap_id = parcel.readString();
  }
}
