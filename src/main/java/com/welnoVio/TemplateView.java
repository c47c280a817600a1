/*
 * A FrameLayout that inflates a native-ad layout into itself and binds a UnifiedNativeAd to it.
 * Construction reads the layout resource from the gnt_template_type attribute, and onFinishInflate
 * then finds the ad view and its child views by id. setNativeAd fills the headline, body,
 * call-to-action and icon and registers them with the UnifiedNativeAdView; setStyles applies
 * optional fonts, colors and sizes. destroyNativeAd releases the ad but leaves the view in place.
 */
package com.welnoVio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvemex.gender.app.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class TemplateView extends FrameLayout {

    private static final String SMALL_TEMPLATE = "small_template";
    private static final String MEDIUM_TEMPLATE = "medium_template";

    private UnifiedNativeAd nativeAd;
    private UnifiedNativeAdView nativeAdView;

    private TextView primaryView;
    private TextView tertiaryView;
    private ImageView iconView;
    private MediaView mediaView;
    private TextView callToActionView;
    private RelativeLayout set_click;
    private NativeTemplateStyle styles;
    /**
     * Holds a layout resource id, not one of the template name constants above.
     */
    private int templateType;

    public TemplateView(Context context) {
        super(context);
        initView(context, null);
        // No inflater inflates this view itself, so its children are looked up here.
        onFinishInflate();
    }

    /**
     * When inflated from XML the framework calls onFinishInflate after this, which fills the
     * child-view fields.
     */
    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Styles may be set before or after setNativeAd; each null or zero entry leaves that view's
     * current look unchanged.
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }

    public UnifiedNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    private void applyStyles() {

        // The main background also goes on the headline view, so when a primary text background is
        // set too, the later setBackground below wins.
        ColorDrawable mainBack = styles.getMainBackgroundColor();
        if (mainBack != null && primaryView != null) {
            primaryView.setBackground(mainBack);
        }

        Typeface primaryTypeFace = styles.getPrimaryTextTypeface();
        if (primaryTypeFace != null && primaryView != null) {
            primaryView.setTypeface(primaryTypeFace);
        }

        Typeface callToActionTypeface = styles.getCallToActionTextTypeface();
        if (callToActionTypeface != null && callToActionView != null) {
            callToActionView.setTypeface(callToActionTypeface);
        }

        int primaryTypefaceColor = styles.getPrimaryTextTypefaceColor();
        // A color of 0 counts as unset, so fully transparent cannot be chosen as the headline
        // color here.
        if (primaryTypefaceColor != 0 && primaryView != null) {
            primaryView.setTextColor(primaryTypefaceColor);
        }


        float primaryTextSize = styles.getPrimaryTextSize();
        if (primaryTextSize > 0 && primaryView != null) {
            primaryView.setTextSize(primaryTextSize);
        }


        ColorDrawable callToActionBackground = styles.getCallToActionBackgroundColor();
        if (callToActionBackground != null && callToActionView != null) {
            callToActionView.setBackground(callToActionBackground);
        }
        ColorDrawable primaryTextBackground = styles.getPrimaryTextBackgroundColor();
        if (primaryTextBackground != null && primaryView != null) {
            primaryView.setBackground(primaryTextBackground);
        }


        // Redraw and relayout are requested so size and font changes take effect at once.
        invalidate();
        requestLayout();
    }

    private boolean adHasOnlyStore(UnifiedNativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return (!TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser));

    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {

        this.nativeAd = nativeAd;

        Bundle extras = nativeAd.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                Log.d("msg", String.format("%s %s (%s)", key,
                        value.toString(), value.getClass().getName()));
            }
        }


        Log.w("msg", "extras ");
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        Log.w("msg", "body " + body);
        Log.w("msg", "headline " + headline);
        String callToAction = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        // Assign native ad object to the native view.
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setMediaView(mediaView);

        Log.w("msg", "cta_tem== "+callToAction);
        // When the ad supplies no call-to-action text, OPEN is shown so the button is never blank.
        if(TextUtils.isEmpty(callToAction)){
            callToActionView.setText("OPEN");
        }else{
            callToActionView.setText(callToAction);
        }
        Log.w("msg", "cta_tem== "+callToActionView.getText());


        primaryView.setText(headline);

        // With no icon, the icon view keeps whatever visibility and image it already had.
        if (icon != null) {
            iconView.setVisibility(VISIBLE);

            iconView.setImageDrawable(icon.getDrawable());
        }


        // The body is bound only when the inflated layout has an ad_body view.
        if (tertiaryView != null) {

            tertiaryView.setText(body);
            nativeAdView.setBodyView(tertiaryView);
        }


        // Called last so the ad is bound after every asset view is registered and filled.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * To prevent memory leaks, make sure to destroy your ad when you don't need it anymore. This
     * method does not destroy the template view.
     */
    public void destroyNativeAd() {
        // Only the ad is released; the nativeAd field still refers to it afterwards.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    private void initView(Context context, AttributeSet attributeSet) {


        // With no attribute set or no value resolved, getResourceId falls back to the medium
        // native layout.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TemplateView, 0, 0);


        try {
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, R.layout.admob_medium_native_adview);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's views as children of this FrameLayout.
        inflater.inflate(templateType, this);
    }

    /**
     * Called when the inflation of the view has completed.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Any id absent from the chosen layout leaves its field null, which is why applyStyles and
        // the body binding test for null.
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        tertiaryView = findViewById(R.id.ad_body);
        callToActionView = findViewById(R.id.cta);
        // This id comes from another package's R class, so the layout must use that same id for
        // its icon.
        iconView = findViewById(com.onesignal.R.id.icon);
        mediaView = findViewById(R.id.media_view);
        set_click = findViewById(R.id.set_click);
    }

}
