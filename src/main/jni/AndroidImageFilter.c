/* Library "AndroidImageFilter": native half of com.valbefen.NativeFilterFunc. */
#include <jni.h>
#include <math.h>

/* Scales each pixel's colour by 1 up to radius from the centre, falling smoothly (smoothstep)
 * to 0.2 at the corners. Alpha stays. Returns a new array. */
JNIEXPORT jintArray JNICALL
Java_com_valbefen_NativeFilterFunc_lomoAddBlckRound(JNIEnv *env, jclass cls, jintArray pixels,
                                                   jint width, jint height, jdouble radius)
{
    jint *in = (*env)->GetIntArrayElements(env, pixels, NULL);
    jintArray result = (*env)->NewIntArray(env, width * height);
    jint *out = (*env)->GetIntArrayElements(env, result, NULL);
    double cx = width / 2.0, cy = height / 2.0;
    double corner = sqrt(cx * cx + cy * cy);
    for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
            int i = y * width + x;
            unsigned int p = (unsigned int) in[i];
            double d = hypot(x + 0.5 - cx, y + 0.5 - cy);
            double f = 1;
            if (d > radius) {
                double t = (d - radius) / (corner - radius);
                f = 1 - 0.8 * t * t * (3 - 2 * t);
            }
            unsigned int r = (unsigned int) ((p >> 16 & 0xFF) * f);
            unsigned int g = (unsigned int) ((p >> 8 & 0xFF) * f);
            unsigned int b = (unsigned int) ((p & 0xFF) * f);
            out[i] = (jint) ((p & 0xFF000000u) | r << 16 | g << 8 | b);
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, in, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, result, out, 0);
    return result;
}
