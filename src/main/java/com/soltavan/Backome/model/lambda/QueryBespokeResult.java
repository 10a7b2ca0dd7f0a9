/*
 * Reply to an automation query: a result status string, a failure reason, the thing name, and the
 * entries as a list of lists of QueryAutoBean. The class adds no rule about how entries are
 * grouped or which fields are filled for a given result.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class QueryBespokeResult {
    private String Request_Result;
    private String Fail_Reason;
    private String Thing_Name;
    /**
     * The outer and inner lists are both stored by reference and either may be null, so walk them
     * with null checks.
     */
    private List<List<QueryAutoBean>> Auto;

    public List<List<QueryAutoBean>> getAuto() {
        return Auto;
    }

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setAuto(List<List<QueryAutoBean>> auto) {
        Auto = auto;
    }

    public void setFail_Reason(String fail_Reason) {
        Fail_Reason = fail_Reason;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    @Override
    public String toString() {
        return "QueryBespokeResult{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                ", Thing_Name='" + Thing_Name + '\'' +
                ", Auto=" + Auto +
                '}';
    }
}
