// Stand-in for the Google Mobile Ads SDK: a banner view. No ad ever fills, so it stays an empty
// FrameLayout.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner " + adUnitId + " (" + adSize.width + "x" + adSize.height + "): no fill");
    }

    public void destroy() {
        removeAllViews();
    }
}
