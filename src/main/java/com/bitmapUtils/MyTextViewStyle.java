/*
 * Applies one font from the app's assets to each text view, whichever constructor builds it, so
 * both views made in code and views inflated from XML get it.
 */
package com.bitmapUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's title font (assets fonts/Roboto-Regular_0.ttf).
 */
public class MyTextViewStyle extends TextView {

    public MyTextViewStyle(Context context) {
        super(context);
        setFont();
    }

    public MyTextViewStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public MyTextViewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont() {
        // A Typeface is created from the asset on each construction, and because this runs after
        // the super constructor, it replaces any typeface set through XML attributes.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular_0.ttf"));
    }
}
