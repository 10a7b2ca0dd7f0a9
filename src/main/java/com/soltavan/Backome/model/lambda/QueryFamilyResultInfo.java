/*
 * Reply to a family query: a result status, a failure reason, and a list of FamilyInfo entries
 * that each hold a family id and name. toString includes the list, which calls each entry's
 * toString, so printing the result shows every family's id and name.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class QueryFamilyResultInfo {
    private String Request_Result;
    private String Fail_Reason;
    /**
     * Null until set, and toString prints it as null in that case.
     */
    private List<FamilyInfo> Request_Cotent;

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public List<FamilyInfo> getRequest_Cotent() {
        return Request_Cotent;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setFail_Reason(String fail_Reason) {
        Fail_Reason = fail_Reason;
    }

    public void setRequest_Cotent(List<FamilyInfo> request_Cotent) {
        Request_Cotent = request_Cotent;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    public QueryFamilyResultInfo() {
    }

    @Override
    public String toString() {
        return "QueryFamilyResultInfo{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                ", Request_Cotent=" + Request_Cotent +
                '}';
    }

    /**
     * Declared as an inner, non-static class. Every FamilyInfo is therefore tied to an enclosing
     * QueryFamilyResultInfo and must be created through one, as in result.new FamilyInfo().
     */
    public class FamilyInfo {
        public FamilyInfo() {

        }

        private String Family_Id;
        private String Family_Name;

        public String getFamily_Id() {
            return Family_Id;
        }

        public String getFamily_Name() {
            return Family_Name;
        }

        public void setFamily_Id(String family_Id) {
            Family_Id = family_Id;
        }

        public void setFamily_Name(String family_Name) {
            Family_Name = family_Name;
        }

        @Override
        public String toString() {
            return "FamilyInfo{" +
                    "Family_Id='" + Family_Id + '\'' +
                    ", Family_Name='" + Family_Name + '\'' +
                    '}';
        }
    }
}
