// Stand-in for the Google Mobile Ads SDK's AdView. The app only names it as the type of a loaded
// ad (app.ads.AdLoadListener); no banner ad is loaded or shown.
package com.google.android.gms.ads;

public final class AdView {
}
