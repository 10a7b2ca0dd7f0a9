// Stand-in for the Google Mobile Ads SDK's AdSize. The app only passes it around as an optional
// value (app.ads.AdRequestInfo); no ad is sized or shown.
package com.google.android.gms.ads;

public final class AdSize {
}
