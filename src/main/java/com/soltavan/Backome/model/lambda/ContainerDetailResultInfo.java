/*
 * Wraps the reply to a container detail request: a result string, a failure reason, and the
 * ContainerDetailInfo itself. It is parcelable, and the nested ContainerDetailInfo travels inside
 * the same Parcel through writeParcelable, which records its class so that readParcelable can find
 * its CREATOR.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class ContainerDetailResultInfo implements Parcelable {
    public static final Creator<ContainerDetailResultInfo> CREATOR = new Creator<ContainerDetailResultInfo>() {
        @Override
        public ContainerDetailResultInfo createFromParcel(Parcel in) {
            return new ContainerDetailResultInfo(in);
        }

        @Override
        public ContainerDetailResultInfo[] newArray(int size) {
            return new ContainerDetailResultInfo[size];
        }
    };
    private String Request_Result;
    private String Fail_Reason;
    private ContainerDetailInfo Request_Cotent;

    public ContainerDetailResultInfo() {
    }

    protected ContainerDetailResultInfo(Parcel in) {
        Request_Result = in.readString();
        Fail_Reason = in.readString();
        // The class loader is needed to resolve ContainerDetailInfo; a null Request_Cotent written
        // on the sending side comes back as null here.
        Request_Cotent = in.readParcelable(ContainerDetailInfo.class.getClassLoader());
    }

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public ContainerDetailInfo getRequest_Cotent() {
        return Request_Cotent;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setFail_Reason(String fail_Reason) {
        Fail_Reason = fail_Reason;
    }

    public void setRequest_Cotent(ContainerDetailInfo request_Cotent) {
        Request_Cotent = request_Cotent;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Request_Result);
        dest.writeString(Fail_Reason);
        // Passes the caller's flags on, so the nested object is written under the same flags as
        // this one.
        dest.writeParcelable(Request_Cotent, flags);
    }
}
