package com;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The remote config and the keys of the ad unit ids it may hold. An unset key reads as "", and the
 * callers then fall back to the unit id of the same name in strings.xml.
 */
public class Data {

    public static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    public static final String admob_banner = "admob_banner";
    public static final String admob_native = "admob_native";
    public static final String admob_int = "admob_int";
}
