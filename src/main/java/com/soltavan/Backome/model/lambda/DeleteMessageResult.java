/*
 * Holds a single Request_Result string from a message deletion, with a toString that prints it in
 * quotes for logging.
 */
package com.soltavan.Backome.model.lambda;

public class DeleteMessageResult {
    private String Request_Result;

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    @Override
    public String toString() {
        return "DeleteMessageResult{" +
                "Request_Result='" + Request_Result + '\'' +
                '}';
    }
}
