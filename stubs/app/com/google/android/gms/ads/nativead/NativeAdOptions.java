// Stand-in for the Google Mobile Ads SDK's NativeAdOptions: holds the AdChoices placement and
// media aspect ratio the app asks for; the stand-in AdLoader loads no ad with them.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    private final int adChoicesPlacement;
    private final int mediaAspectRatio;

    private NativeAdOptions(Builder builder) {
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.mediaAspectRatio = builder.mediaAspectRatio;
    }

    public static final class Builder {

        private int adChoicesPlacement = 1;
        private int mediaAspectRatio = 1;

        public Builder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public Builder setMediaAspectRatio(int ratio) {
            this.mediaAspectRatio = ratio;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
