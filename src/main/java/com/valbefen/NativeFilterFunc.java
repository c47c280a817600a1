package com.valbefen;

/**
 * Native filter passes from the library "AndroidImageFilter" (src/main/jni). LomoFilter loads the
 * library before calling in here.
 */
public class NativeFilterFunc {
    /**
     * Returns new pixels (rows packed, stride = width): unchanged within radius of the picture's
     * centre, darkening smoothly beyond it to a fifth of the brightness at the corners. Alpha stays.
     */
    public static native int[] lomoAddBlckRound(int[] pixels, int width, int height, double radius);
}
