/*
 * Holds the result of a user operation (a request result string, a failure reason and a nickname)
 * and makes it Parcelable. writeToParcel and the Parcel constructor agree on one order, Nickname,
 * Fail_Reason, Request_Result, which follows the field declaration order.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultUserManager implements Parcelable {

    private String Nickname;
    private String Fail_Reason;
    private String Request_Result;

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setFail_Reason(String Fail_Reason) {
        this.Fail_Reason = Fail_Reason;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public ResultUserManager() {
    }

    /**
     * Parcel reaches the protected constructor through this field; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<ResultUserManager> CREATOR = new Creator<ResultUserManager>() {
        @Override
        public ResultUserManager createFromParcel(Parcel in) {
            return new ResultUserManager(in);
        }

        @Override
        public ResultUserManager[] newArray(int size) {
            return new ResultUserManager[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Nickname);
        dest.writeString(this.Fail_Reason);
        dest.writeString(this.Request_Result);
    }

    protected ResultUserManager(Parcel in) {
        // These reads must stay in step with writeToParcel. Swapping two of them would, for
        // example, put the failure reason into Nickname without any error.
        this.Nickname = in.readString();
        this.Fail_Reason = in.readString();
        this.Request_Result = in.readString();
    }
}
