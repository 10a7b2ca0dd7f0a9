package com.soltavan.Backome.model;

/**
 * A robot's reply to the getRobotVersion IQ: the result code, its firmware version and account.
 */
public class RobotVersionBean {
    private int request_result;
    private String robotVersion;
    private String robotAccount;

    public int getRequest_result() {
        return request_result;
    }

    public void setRequest_result(int request_result) {
        this.request_result = request_result;
    }

    public String getRobotVersion() {
        return robotVersion;
    }

    public void setRobotVersion(String robotVersion) {
        this.robotVersion = robotVersion;
    }

    public String getRobotAccount() {
        return robotAccount;
    }

    public void setRobotAccount(String robotAccount) {
        this.robotAccount = robotAccount;
    }
}
