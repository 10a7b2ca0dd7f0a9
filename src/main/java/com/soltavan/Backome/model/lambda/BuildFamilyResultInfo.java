/*
 * Holds a result string and a failure reason for a family-building request. It declares the same
 * two fields and accessors as BaseLambdaResultInfo directly, without extending it.
 */
package com.soltavan.Backome.model.lambda;

public class BuildFamilyResultInfo {
    private String Request_Result;
    private String Fail_Reason;

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setFail_Reason(String fail_Reason) {
        Fail_Reason = fail_Reason;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    @Override
    public String toString() {
        return "BuildFamilyResultInfo{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                '}';
    }
}
