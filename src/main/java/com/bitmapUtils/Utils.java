package com.bitmapUtils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Pictures handed between the photo screens: the gallery pick for the crop screen, the picture
 * given to the free-hand cut-out (ZalvoTor), and the finished crop or cut-out for the editor.
 */
public class Utils {
	public static Uri selectedImageUri;
	public static Bitmap imageHolder;
	public static Bitmap saveBitmap;
}
