/*
 * Caches at most one Google Mobile Ads unified native ad in a static field and reports through a
 * static callback. loadAd reuses a cached ad by calling adLoaded at once, or starts loadNativeAds,
 * whose listeners store the new ad and set or clear the loaded flag before calling the callback.
 * reloadAds destroys the cached ad and requests a replacement.
 */
package com.welnoVio;

import android.content.Context;
import android.util.Log;

import com.Data;
import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoader {
    public static adCallback mcallback;
    public static UnifiedNativeAd AdmobNativeAd;
    public static boolean isAdmobNativeAdLoaded;

    /**
     * Does nothing when no ad is cached, so it cannot start a first load; clearing the field
     * before the request makes isreadytoshow report false until the new ad arrives.
     */
    public static void reloadAds(Context context) {
        if (AdmobNativeAd != null) {
            AdmobNativeAd.destroy();
            AdmobNativeAd = null;
            loadNativeAds(context);
        }
    }

    public static void loadAd(Context context, adCallback callback) {

        // The callback must be stored first because the cached-ad branch calls it immediately.
        mcallback = callback;
        if (AdmobNativeAd == null)
            loadNativeAds(context);
        else {
            mcallback.adLoaded();
        }
    }

    public static void loadNativeAds(Context context) {
        isAdmobNativeAdLoaded = false;
        String unitid = (!Data.remoteConfig.getString(Data.admob_native).equals("")) ? Data.remoteConfig.getString(Data.admob_native) : context.getString(R.string.admob_native);
        AdLoader.Builder builder = new AdLoader.Builder(context, unitid);
        AdLoader adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        Log.w("msg", "Adloaded=== ");
                        isAdmobNativeAdLoaded = true;
                        AdmobNativeAd = ad;
                        mcallback.adLoaded();
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                isAdmobNativeAdLoaded = false;
                mcallback.adFailedToLoad();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // Unlike BigNativeAdLoader, this builds a plain AdRequest instead of asking
        // MediationHelper for one.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isreadytoshow() {
        if (!isAdmobNativeAdLoaded && AdmobNativeAd == null) {
            return false;
        } else {
            return true;
        }
    }


    public interface adCallback {
        public void adLoaded();

        public void adFailedToLoad();
    }
}
