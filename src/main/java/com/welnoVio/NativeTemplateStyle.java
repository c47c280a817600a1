package com.welnoVio;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * How TemplateView dresses a native ad. Anything left unset (null, or 0 for the colour and size)
 * keeps the look of the template's layout; nothing in the app sets a style yet.
 */
public class NativeTemplateStyle {

    private ColorDrawable mainBackgroundColor;
    private Typeface primaryTextTypeface;
    private int primaryTextTypefaceColor;
    private float primaryTextSize;
    private ColorDrawable primaryTextBackgroundColor;
    private Typeface callToActionTextTypeface;
    private ColorDrawable callToActionBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public Typeface getPrimaryTextTypeface() {
        return primaryTextTypeface;
    }

    public int getPrimaryTextTypefaceColor() {
        return primaryTextTypefaceColor;
    }

    public float getPrimaryTextSize() {
        return primaryTextSize;
    }

    public ColorDrawable getPrimaryTextBackgroundColor() {
        return primaryTextBackgroundColor;
    }

    public Typeface getCallToActionTextTypeface() {
        return callToActionTextTypeface;
    }

    public ColorDrawable getCallToActionBackgroundColor() {
        return callToActionBackgroundColor;
    }
}
