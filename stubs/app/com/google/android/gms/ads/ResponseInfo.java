// Stand-in for the Google Mobile Ads SDK's ResponseInfo: describes the (empty) response of the
// stand-in loader, which asks no ad network.
package com.google.android.gms.ads;

public class ResponseInfo {

    @Override
    public String toString() {
        return "{\"Response ID\":\"null\",\"Mediation Adapter Class Name\":\"null\",\"Adapter Responses\":[]}";
    }
}
