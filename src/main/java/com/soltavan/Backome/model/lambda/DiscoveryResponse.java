/*
 * Holds a discovery response: a result string, a failure reason and a payload kept as a list of
 * untyped maps from string keys to Object values. Callers must cast each value they read.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;
import java.util.Map;

public class DiscoveryResponse {

    private String Request_Result;
    private String Fail_Reason;
    private List<Map<String,Object>> Payload;

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public void setFail_Reason(String Fail_Reason) {
        this.Fail_Reason = Fail_Reason;
    }

    public List<Map<String, Object>> getPayload() {
        return Payload;
    }

    public void setPayload(List<Map<String, Object>> Payload) {
        this.Payload = Payload;
    }

    @Override
    public String toString() {
        // Prints the payload through the list and map toString methods, so nested values appear in
        // their own default text form.
        return "DiscoveryResponse{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                ", Payload=" + Payload +
                '}';
    }
}
