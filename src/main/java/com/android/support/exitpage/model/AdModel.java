package com.android.support.exitpage.model;

import org.json.JSONObject;

/**
 * One of the maker's apps as the exit feed lists it. Rows that only hold a slot (the spacer, the
 * recommended grid, the search titles) use the name/description constructor.
 */
public class AdModel {

    String appName, appDesc, appPkg, appIconUrl, appSize, appRate, appDownload, appVer;

    public AdModel(String appName, String appDesc) {
        this.appName = appName;
        this.appDesc = appDesc;
    }

    public AdModel(JSONObject app) {
        this(app.optString("name"), app.optString("desc"));
        appPkg = app.optString("pkg");
        appIconUrl = app.optString("icon");
        appSize = app.optString("size");
        appRate = app.optString("rate");
        appDownload = app.optString("download");
        appVer = app.optString("ver");
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getAppRate() {
        return appRate;
    }

    public String getAppDownload() {
        return appDownload;
    }

    public String getAppVer() {
        return appVer;
    }
}
