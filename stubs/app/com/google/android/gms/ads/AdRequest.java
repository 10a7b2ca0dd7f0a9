// Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request; the stand-in AdLoader
// never sends it anywhere.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code of a request that was served no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
