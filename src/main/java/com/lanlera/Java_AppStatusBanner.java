/*
 * Reports connectivity through one shared instance: getInstance ignores its context, and isOnline
 * reads the active network again on each call.
 */
package com.lanlera;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class Java_AppStatusBanner {

    private static final Java_AppStatusBanner instance = new Java_AppStatusBanner();

    public static Java_AppStatusBanner getInstance(Context context) {
        return instance;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
