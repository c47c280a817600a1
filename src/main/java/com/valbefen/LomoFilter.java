/*
 * Makes a lomo-style copy of a bitmap in two passes. First it draws the source through a color
 * matrix onto a new ARGB_8888 bitmap of the same size. Then it reads those pixels, runs them
 * through NativeFilterFunc.lomoAddBlckRound with the given amount, and writes the returned pixels
 * back. The static block loads the native library when the class is first initialised, before
 * changeToLomo can run.
 */
package com.valbefen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class LomoFilter {
    static {
        System.loadLibrary("AndroidImageFilter");
    }

    public static Bitmap changeToLomo(
            Bitmap bitmap, double amount
    ) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        float redScale = 0.9480315f;
        float greenScale = 1.1480315f;
        float blueScale = 0.9480315f;
        float contrast = 1;
        float sat = 0.85f;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.reset();
        // Boosts green and lowers red and blue by the same factor, leaving alpha at 1.
        colorMatrix.setScale(redScale, greenScale, blueScale, contrast);

        ColorMatrix colorMatrixSat = new ColorMatrix();
        colorMatrixSat.reset();
        colorMatrixSat.setSaturation(sat);

        ColorMatrix destMat = new ColorMatrix();
        destMat.reset();
        // postConcat applies each matrix after the ones already present, so the channel scaling
        // runs first and the 0.85 saturation second.
        destMat.postConcat(colorMatrix);
        destMat.postConcat(colorMatrixSat);

        paint.setColorFilter(new ColorMatrixColorFilter(destMat));
        canvas.drawBitmap(bitmap, 0f, 0f, paint);

        // One int per ARGB pixel, read row by row with a stride equal to the width.
        int[] inColoredPixels = new int[width * height];
        resultBitmap.getPixels(inColoredPixels, 0, width, 0, 0, width, height);

        int[] lomoPixels = NativeFilterFunc.lomoAddBlckRound(
                inColoredPixels, width, height, amount
        );

        // setPixels needs the native result to hold at least width * height entries, laid out in
        // the same row order.
        resultBitmap.setPixels(lomoPixels, 0, width, 0, 0, width, height);

        return resultBitmap;
    }
}
