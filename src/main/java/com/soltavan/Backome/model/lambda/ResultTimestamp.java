/*
 * Carries a single long timestamp on top of BaseLambdaResultInfo and makes it Parcelable. The
 * Parcel methods here write and read only the timestamp field.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultTimestamp extends BaseLambdaResultInfo implements Parcelable {

    /**
     * Zero when never set.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ResultTimestamp() {
    }

    public static final Creator<ResultTimestamp> CREATOR = new Creator<ResultTimestamp>() {
        @Override
        public ResultTimestamp createFromParcel(Parcel in) {
            return new ResultTimestamp(in);
        }

        @Override
        public ResultTimestamp[] newArray(int size) {
            return new ResultTimestamp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight bytes; the constructor reads them back with readLong at the same position.
        dest.writeLong(this.timestamp);
    }

    protected ResultTimestamp(Parcel in) {
        this.timestamp = in.readLong();
    }
}
