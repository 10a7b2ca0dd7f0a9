package com.soltavan.Backome.configs;

import java.util.Map;

/**
 * Addresses of the vendor's web service that the app uses besides the OAUTH and API endpoints:
 * the country-code list, the robot data post, the agreements, the set-up video and the cloud
 * addresses handed to a device being upgraded. All hang off one base address, which the system
 * property backome.cloud.url replaces when set (read at each call).
 */
public final class ServerUrls {

    private static final String DEFAULT_BASE_URL = "https://www.vendor.example";

    private ServerUrls() {
    }

    private static String getBaseUrl() {
        String base = System.getProperty("backome.cloud.url", DEFAULT_BASE_URL);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    public static String getCountryCodeUrl() {
        return getBaseUrl() + "/country/code";
    }

    public static String getDataPostUrl() {
        return getBaseUrl() + "/robot/data";
    }

    /**
     * @param isUserProtocol true for the user agreement, false for the privacy agreement
     */
    public static String getAgreementUrl(boolean isUserProtocol) {
        return getBaseUrl() + (isUserProtocol ? "/agreement/user.html" : "/agreement/privacy.html");
    }

    public static String getVideoUrl() {
        return getBaseUrl() + "/video/deploy.mp4";
    }

    /**
     * Adds the cloud addresses of the user's region to the body posted to a device, so the device
     * can reach the service again after it has been upgraded.
     */
    public static void getRecoveryUrls(String region, Map<String, Object> params) {
        params.put("Region_Info", region);
        params.put("Upgrade_Url", getBaseUrl() + "/upgrade/" + region);
    }
}
