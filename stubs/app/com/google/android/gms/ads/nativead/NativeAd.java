// Stand-in for the Google Mobile Ads SDK's NativeAd: the stand-in AdLoader never delivers one;
// the type and the members the app calls on a loaded ad are kept so the callers compile.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {

    public abstract List<Image> getImages();

    public abstract void destroy();

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd ad);
    }
}
