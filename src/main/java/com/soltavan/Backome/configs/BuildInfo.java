package com.soltavan.Backome.configs;

import java.util.Locale;

/**
 * Facts about the running build and device that the XMPP login needs.
 */
public final class BuildInfo {

    private BuildInfo() {
    }

    /**
     * The device locale as a language tag ("en-US"), used as the XMPP resource of the login.
     */
    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
