/*
 * Holds process-wide static state for a banner feature: a shared image loader, a context, the
 * package name that the two app-list tasks send as their apppackagename argument, string arrays
 * for banner data, and loading flags. Nested classes keep a mutable app name with getter and
 * setter, a developer-mode constant and intent extra keys. Nothing here fills the arrays; callers
 * assign every field directly.
 */
package com.lanlera;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Java_ConstantsBanner {

    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static Context mContext;
    public static String PACKAGE_NAME;
    public static String[] imageListbanner;
    public static String[] appnamelistbanner;
    public static String[] apppackagenamelistbanner;
    public static String[] appdesclistbanner;
    public static boolean flg_bottom_img;
    public static DisplayImageOptions options;

    public static String[] IMAGES;
    public static String[] MENU_ITEMS;
    public static boolean isloadcomplete = false;
    public static int next = 0;


    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * members.
     */
    private Java_ConstantsBanner() {
    }

    public static class variables{
        public static String APP_NAME = "";

        public static void setappname(String app_Name){
            APP_NAME = app_Name;
        }
        public static String getappname(){
            return APP_NAME;
        }
    }

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

    public static class Extra {
        public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
        public static final String MENU_ITEMS = "com.nostra13.example.universalimageloader.MENU_ITEMS";
    }
}
