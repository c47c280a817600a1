// Stand-in for the Google Mobile Ads SDK: a full-screen ad. No ad ever fills: each load is
// reported failed later, on the main looper, to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Ads", "interstitial " + adUnitId + ": no fill");
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    // Nothing is ever loaded.
    public boolean isLoaded() {
        return false;
    }

    // With nothing loaded there is nothing to show.
    public void show() {
        Log.i("Ads", "interstitial " + adUnitId + ": not loaded, not shown");
    }
}
