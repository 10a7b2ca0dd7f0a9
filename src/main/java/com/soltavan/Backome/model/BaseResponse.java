/*
 * Wraps a reply as a message, an integer code and a map of named values, and reports success only
 * when the code is 1. It is Parcelable: writeToParcel writes msg, code and data in that order.
 * Both the Parcel constructor and readFromParcel read them back in that same order, and
 * readFromParcel refills an existing object instead of making a new one.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class BaseResponse implements Parcelable {

    private String msg;
    private int code;
    private HashMap<String,Object> data;

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            return new BaseResponse(in);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    public int getCode() {
        return code;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void readFromParcel(Parcel in) {
        msg = in.readString();
        code = in.readInt();
        data = (HashMap<String, Object>) in.readSerializable();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BaseResponse() {
    }

    /**
     * For example, code 1 gives true, while 0, the default when setCode was never called, gives
     * false.
     */
    public boolean success() {
        return code == 1;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msg);
        parcel.writeInt(code);
        // The map goes through Java serialization, so every value in it must itself be
        // Serializable or the write fails.
        parcel.writeSerializable(data);
    }

    protected BaseResponse(Parcel in) {
        msg = in.readString();
        code = in.readInt();
        data = (HashMap<String, Object>) in.readSerializable();
    }

}
