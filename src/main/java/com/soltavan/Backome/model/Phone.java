/*
 * Holds one contact entry (id, two name forms, phone number, sort letters and a checked flag) and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same six fields in the same order. A field added or moved must change in both, since
 * a parcel carries no field names. The jid value is derived on demand from the phone number and is
 * never written to the parcel.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltavan.Backome.utils.PlaceUtils;

public class Phone implements Parcelable {
  private String mId;
  private String mChineseName;
  private String mPinYinName;
  private String mPhoneNumber;
  private String mSortLetters;
  /**
   * Checked flag kept as an int; it starts at 0 and crosses the parcel as an int.
   */
  private int mIsChecked = 0;
  private String jid;

  public Phone(){
  }

  /**
   * Computes jid through PlaceUtils.formatPhoneNumber only while it is null and then caches it.
   * The PlaceBean passed on the first call therefore decides the result, and later calls ignore
   * their argument. jid is not parceled, so a copy rebuilt from a parcel recomputes it on its next
   * call.
   */
  public String getJid(PlaceBean placeBean) {
    if (jid == null) {
      jid = PlaceUtils.formatPhoneNumber(mPhoneNumber, placeBean);
    }
    return jid;
  }

  public String getmChineseName() {
    return mChineseName;
  }

  public String getmId() {
    return mId;
  }

  public int getmIsChecked() {
    return mIsChecked;
  }

  public String getmPhoneNumber() {
    return mPhoneNumber;
  }

  public String getmPinYinName() {
    return mPinYinName;
  }

  public String getmSortLetters() {
    return mSortLetters;
  }

  public void setmChineseName(String mChineseName) {
    this.mChineseName = mChineseName;
  }

  public void setmId(String mId) {
    this.mId = mId;
  }

  public void setmIsChecked(int mIsChecked) {
    this.mIsChecked = mIsChecked;
  }

  public void setmPhoneNumber(String mPhoneNumber) {
    this.mPhoneNumber = mPhoneNumber;
  }

  public void setmPinYinName(String mPinYinName) {
    this.mPinYinName = mPinYinName;
  }

  public void setmSortLetters(String mSortLetters) {
    this.mSortLetters = mSortLetters;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.mId);
    parcel.writeString(this.mChineseName);
    parcel.writeString(this.mPinYinName);
    parcel.writeString(this.mPhoneNumber);
    parcel.writeString(this.mSortLetters);
    parcel.writeInt(this.mIsChecked);
  }
  public static final Creator<Phone> CREATOR = new Creator<Phone>() {
    @Override
    public Phone createFromParcel(Parcel parcel) {
      return new Phone(parcel);
    }

    @Override
    public Phone[] newArray(int size) {
      return new Phone[size];
    }
  };

  /**
   * Reads the six fields in exactly the order writeToParcel wrote them; any mismatch shifts every
   * later value.
   */
  public Phone(Parcel parcel) {
    this.mId = parcel.readString();
    this.mChineseName = parcel.readString();
    this.mPinYinName = parcel.readString();
    this.mPhoneNumber = parcel.readString();
    this.mSortLetters = parcel.readString();
    this.mIsChecked = parcel.readInt();
  }
}
