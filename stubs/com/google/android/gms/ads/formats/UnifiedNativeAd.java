// Stand-in for the Google Mobile Ads SDK: a loaded native ad's assets. No ad ever fills here, so no
// instance is ever made.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

public abstract class UnifiedNativeAd extends NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract Bundle getExtras();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
