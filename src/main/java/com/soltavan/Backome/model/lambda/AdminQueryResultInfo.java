/*
 * Holds the outcome of an admin query: a result string, a failure reason and a list of
 * RequestCotentBean entries. Each entry pairs an identity id with a user account. Both classes
 * only store values. The outer toString prints the list, which calls the nested toString for each
 * entry.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class AdminQueryResultInfo {
    private String Request_Result;
    private String Fail_Reason;
    /**
     * Null until set, so code reading it should check before iterating.
     */
    private List<RequestCotentBean> Request_Cotent;

    public String getFail_Reason() {
        return Fail_Reason;
    }

    public List<RequestCotentBean> getRequest_Cotent() {
        return Request_Cotent;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setFail_Reason(String fail_Reason) {
        Fail_Reason = fail_Reason;
    }

    public void setRequest_Cotent(List<RequestCotentBean> request_Cotent) {
        Request_Cotent = request_Cotent;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    @Override
    public String toString() {
        return "AdminQueryResultInfo{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                ", Request_Cotent=" + Request_Cotent +
                '}';
    }

    /**
     * Static, so entries can be created on their own without an enclosing AdminQueryResultInfo
     * instance.
     */
    public static class RequestCotentBean {
        private String Identity_Id;
        private String User_Account;

        public String getIdentity_Id() {
            return Identity_Id;
        }

        public String getUser_Account() {
            return User_Account;
        }

        public void setIdentity_Id(String identity_Id) {
            Identity_Id = identity_Id;
        }

        public void setUser_Account(String user_Account) {
            User_Account = user_Account;
        }

        @Override
        public String toString() {
            return "RequestCotentBean{" +
                    "Identity_Id='" + Identity_Id + '\'' +
                    ", User_Account='" + User_Account + '\'' +
                    '}';
        }
    }
}
