/*
 * Holds the result string and failure reason of a lambda response. AutoResponseResult inherits
 * these two fields and their accessors.
 */
package com.soltavan.Backome.model.lambda;

public class BaseLambdaResultInfo {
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
        // Prints only these two fields, each wrapped in single quotes.
        return "BaseLambdaResultInfo{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                '}';
    }
}
