/*
 * Manages one static Google Mobile Ads interstitial. loadAdmobInt creates a new InterstitialAd,
 * sets its unit id, starts a load and installs a listener that tracks the loaded flag and loads
 * again once an ad closes. isreadytoShowAd checks readiness and starts a load on a miss. showAd
 * swaps in a listener that calls the caller's adfinish, so the caller resumes after the ad closes,
 * or at once when nothing is loaded.
 */
package com.welnoVio;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.Data;
import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class DownloadClickIntAdLoader {
    public static InterstitialAd mAdmobInterstitialAd;
    public static boolean isAdmobIntAdLoaded;
    public static boolean AdmobIntAdLoaded;
    public static adfinish myadfinish;
    public static boolean adclose;

    public static void loadAd(Context context) {
        loadAdmobInt(context);
    }


    /**
     * Readiness comes from the ad object itself, not from isAdmobIntAdLoaded; a hit also sets
     * AdmobIntAdLoaded, which nothing here sets back to false.
     */
    public static boolean isAdLoaded(Context context) {
        if (mAdmobInterstitialAd != null && mAdmobInterstitialAd.isLoaded()) {
            AdmobIntAdLoaded = true;
            return true;
        }

        return false;
    }

    public static boolean isreadytoShowAd(AppCompatActivity context) {
        if (isAdLoaded(context)) {
            return true;
        } else {
            // A miss starts a new load and reports false, so a later call may find an ad ready.
            loadAd(context);
            return false;
        }
    }

    public static void loadAdmobInt(final Context context) {
        try {
            // Each call replaces the static ad, so an ad still loading from an earlier call is no
            // longer reachable through mAdmobInterstitialAd.
            mAdmobInterstitialAd = new InterstitialAd(context);

            if (!Data.remoteConfig.getString(Data.admob_int).equals("")) {
                mAdmobInterstitialAd.setAdUnitId(Data.remoteConfig.getString(Data.admob_int));

            } else {
                mAdmobInterstitialAd.setAdUnitId(context.getString(R.string.admob_int));
            }

            mAdmobInterstitialAd.loadAd(MediationHelper.getAdRequest(MediationHelper.ADTYPEINT));

            mAdmobInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    isAdmobIntAdLoaded = true;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    isAdmobIntAdLoaded = false;
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    // Closing an ad starts the next load, so a fresh ad object is prepared for the
                    // following show.
                    loadAdmobInt(context);
                }

            });

        } catch (OutOfMemoryError e) {
        }
    }

    public static void showAd(final Context context, adfinish listener) {
        myadfinish = listener;
        Log.w("msg", "showAd ");
        if (mAdmobInterstitialAd != null && mAdmobInterstitialAd.isLoaded()) {
            // This replaces the listener from loadAdmobInt; load, failure and close each end in
            // adfinished.
            mAdmobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    myadfinish.adfinished();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    myadfinish.adfinished();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    myadfinish.adfinished();
                }


            });
            mAdmobInterstitialAd.show();
        } else {
            // With no loaded ad the callback runs before showAd returns, and adclose is set to
            // true only on this path.
            adclose = true;
            myadfinish.adfinished();
        }

    }

    public static void onDestroy(){

    }


    public interface adfinish {
        public void adfinished();
    }
}
