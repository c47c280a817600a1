package com.welnoVio;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * How TemplateView dresses a native ad. Anything left unset (null, or 0 for the colour and size)
 * keeps the look of the template's layout.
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

    public static class Builder {

        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public Builder withPrimaryTextTypeface(Typeface primaryTextTypeface) {
            styles.primaryTextTypeface = primaryTextTypeface;
            return this;
        }

        public Builder withPrimaryTextTypefaceColor(int primaryTextTypefaceColor) {
            styles.primaryTextTypefaceColor = primaryTextTypefaceColor;
            return this;
        }

        public Builder withPrimaryTextSize(float primaryTextSize) {
            styles.primaryTextSize = primaryTextSize;
            return this;
        }

        public Builder withPrimaryTextBackgroundColor(ColorDrawable primaryTextBackgroundColor) {
            styles.primaryTextBackgroundColor = primaryTextBackgroundColor;
            return this;
        }

        public Builder withCallToActionTextTypeface(Typeface callToActionTextTypeface) {
            styles.callToActionTextTypeface = callToActionTextTypeface;
            return this;
        }

        public Builder withCallToActionBackgroundColor(ColorDrawable callToActionBackgroundColor) {
            styles.callToActionBackgroundColor = callToActionBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
