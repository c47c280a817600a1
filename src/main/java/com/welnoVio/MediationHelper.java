package com.welnoVio;

import com.google.android.gms.ads.AdRequest;

public class MediationHelper {

    public static final int ADTYPEINT = 1;
    public static final int ADTYPENATIVE = 2;

    /**
     * The request for an ad of the given type. No mediation network is bundled with the app, so
     * both types go to AdMob alone with a plain request.
     */
    public static AdRequest getAdRequest(int adType) {
        return new AdRequest.Builder().build();
    }
}
