// Stand-in for the Google Mobile Ads SDK: options of a native ad request (the defaults only).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
