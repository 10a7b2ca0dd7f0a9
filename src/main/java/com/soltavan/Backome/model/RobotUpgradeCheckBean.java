package com.soltavan.Backome.model;

import java.io.Serializable;

/**
 * A robot's reply to the robotUpgradeCheck IQ: the result code, the latest firmware version, its
 * description and file size. Passed to the version screens as a Serializable extra.
 */
public class RobotUpgradeCheckBean implements Serializable {
    private int request_result;
    private String latestVersion;
    private String robotAccount;
    private String description;
    private int fileSize;

    public int getRequest_result() {
        return request_result;
    }

    public void setRequest_result(int request_result) {
        this.request_result = request_result;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getRobotAccount() {
        return robotAccount;
    }

    public void setRobotAccount(String robotAccount) {
        this.robotAccount = robotAccount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
