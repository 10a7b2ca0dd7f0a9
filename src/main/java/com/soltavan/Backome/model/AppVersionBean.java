/*
 * Holds app version data: a download url, a file name and size, the latest version number, a
 * request result and three public-beta strings. The class only stores and returns values; it
 * compares no versions and checks no urls. It implements Serializable, and every field is a String
 * or an int, so an instance can be written with standard Java serialization.
 */
package com.soltavan.Backome.model;

import java.io.Serializable;

public class AppVersionBean implements Serializable {


    private String url;
    /**
     * This is an int, so 0 is both the default for a size that was never set and a valid value.
     * The same holds for latestVersion and request_result.
     */
    private int fileSize;
    private String fileName;

    private int latestVersion;
    private int request_result;
    private String Public_Beta_Version;
    private String Public_Beta_URL;
    private String Public_Beta_OnOff;

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public String getPublic_Beta_OnOff() {
        return Public_Beta_OnOff;
    }

    public String getPublic_Beta_URL() {
        return Public_Beta_URL;
    }

    public String getPublic_Beta_Version() {
        return Public_Beta_Version;
    }

    public int getRequest_result() {
        return request_result;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setPublic_Beta_OnOff(String public_Beta_OnOff) {
        Public_Beta_OnOff = public_Beta_OnOff;
    }

    public void setPublic_Beta_URL(String public_Beta_URL) {
        Public_Beta_URL = public_Beta_URL;
    }

    public void setPublic_Beta_Version(String public_Beta_Version) {
        Public_Beta_Version = public_Beta_Version;
    }

    public void setRequest_result(int request_result) {
        this.request_result = request_result;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
