/*
 * Static fields shared between classes; the crop view sets isPathSelected and bmp on each release.
 */
package com.zalvotor;

import android.graphics.Bitmap;
import android.net.Uri;

public class Smart_CutPasteUtils {
    public static boolean isPathSelected=false;
    public static Bitmap bmp=null;
    public static Uri UriCamera;

    public static boolean isGallary;
    public static String gallaryPath;
}
