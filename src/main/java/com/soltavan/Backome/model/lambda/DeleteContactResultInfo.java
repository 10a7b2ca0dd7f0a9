/*
 * Holds a result string and a failure reason returned for a contact deletion, with plain accessors
 * and a toString for logging.
 */
package com.soltavan.Backome.model.lambda;

public class DeleteContactResultInfo {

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
        // Prints both fields in quotes; a null value shows as 'null'.
        return "DeleteContackResultInfo{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                '}';
    }
}
