/*
 * Loads Google Mobile Ads unified native ads into static state and reports each outcome through
 * one static callback. loadNativeAds picks the ad unit id and builds an AdLoader whose success
 * listener appends the ad to AdmobNativeAdList, keeps it as AdmobNativeAd and sets the loaded
 * flag, and whose failure listener clears the flag. Every successful load adds to the list, and
 * nothing here removes from it.
 */
package com.welnoVio;

import android.content.Context;
import android.util.Log;

import com.Data;
import com.evvemex.gender.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class BigNativeAdLoader {

    public static adCallback mcallback;
    public static ArrayList<UnifiedNativeAd> AdmobNativeAdList = new ArrayList<>();
    public static UnifiedNativeAd AdmobNativeAd = null;
    public static boolean isAdmobNativeAdLoaded;

    /**
     * The request starts before the callback is stored; the listeners read the static field only
     * when they fire, so each result goes to whichever callback was stored last.
     */
    public static void loadAd(Context context, adCallback callback) {
        loadNativeAds(context);
        mcallback = callback;
    }

    public static void loadNativeAds(Context context) {

        // Any non-empty remote value for Data.admob_native overrides the bundled
        // R.string.admob_native unit id.
        String unitid = (!Data.remoteConfig.getString(Data.admob_native).equals("")) ? Data.remoteConfig.getString(Data.admob_native) : context.getString(R.string.admob_native);

        AdLoader.Builder builder = new AdLoader.Builder(context, unitid);
        AdLoader adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        Log.w("msg", "Adloaded=== ");
                        isAdmobNativeAdLoaded = true;
                        AdmobNativeAdList.add(ad);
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
        adLoader.loadAd(MediationHelper.getAdRequest(MediationHelper.ADTYPENATIVE));
    }

    /**
     * Returns true if the last load succeeded or the list holds any ad; since the list only grows,
     * one success keeps this true even after a later failure.
     */
    public static boolean isreadytoshow() {
        if (!isAdmobNativeAdLoaded && AdmobNativeAdList.size() == 0) {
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
