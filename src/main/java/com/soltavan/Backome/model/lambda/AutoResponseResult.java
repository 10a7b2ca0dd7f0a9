/*
 * Adds a ResponseDataBean answer to the result and failure fields it inherits from
 * BaseLambdaResultInfo. Its Parcelable methods write and read ResponseData through that bean's own
 * parcel format, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoResponseResult extends BaseLambdaResultInfo implements Parcelable {
    private ResponseDataBean ResponseData;

    public ResponseDataBean getResponseData() {
        return ResponseData;
    }

    public void setResponseData(ResponseDataBean ResponseData) {
        this.ResponseData = ResponseData;
    }

    public AutoResponseResult() {
    }

    @Override
    public String toString() {
        return "AutoResponseResult{" +
                "ResponseData=" + ResponseData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the bean's class name before its contents, so ResponseDataBean
        // must itself be Parcelable with a CREATOR.
        dest.writeParcelable(this.ResponseData, flags);
    }

    protected AutoResponseResult(Parcel in) {
        // The class loader is passed so the recorded class name can be resolved when the bean is
        // read back.
        this.ResponseData = in.readParcelable(ResponseDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AutoResponseResult> CREATOR = new Parcelable.Creator<AutoResponseResult>() {
        @Override
        public AutoResponseResult createFromParcel(Parcel source) {
            return new AutoResponseResult(source);
        }

        @Override
        public AutoResponseResult[] newArray(int size) {
            return new AutoResponseResult[size];
        }
    };
}
