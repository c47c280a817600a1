package com.lanlera;

/**
 * Fetches the promoted apps' package names and names for the current Java_ConstantsBanner.PACKAGE_NAME.
 * Each list is null when the service cannot be reached.
 */
public class Java_URLsearchBanner {

    // The callers already run in an AsyncTask, so the tasks' work runs here on the calling thread:
    // execute().get() would wait on the serial executor that the caller itself occupies.
    public String[] get_app_packagename_listbanner_icon() {
        return new getAppPackagename_listbanner_icon().doInBackground();
    }

    public String[] get_app_packagename_listbanner() {
        return new getAppPackagename_listbanner_name().doInBackground();
    }
}
