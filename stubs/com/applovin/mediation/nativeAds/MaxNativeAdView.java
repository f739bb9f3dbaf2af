// Stand-in for AppLovin MAX (native ad view): fills the bound layout with placeholders.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;
    private MaxAd ad;
    private MaxNativeAdLoader loader;
    private boolean paid;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    private View part(int id) {
        return id == 0 ? null : findViewById(id);
    }

    private void setText(int id, String text) {
        View v = part(id);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    void render(MaxAd ad, MaxNativeAdLoader loader) {
        this.ad = ad;
        this.loader = loader;
        paid = false;
        // Here the parts get fixed placeholder content and the options view stays empty, whereas
        // MAX fills all of them from the loaded ad.
        setText(binder.titleTextViewId, "Ad");
        setText(binder.bodyTextViewId, "Stand-in ad");
        setText(binder.advertiserTextViewId, "Stand-in");
        setText(binder.callToActionButtonId, "Open"); // a Button is a TextView
        View icon = part(binder.iconImageViewId);
        if (icon instanceof ImageView) ((ImageView) icon).setImageDrawable(new ColorDrawable(Color.rgb(40, 90, 200)));
        View media = part(binder.mediaContentViewGroupId);
        if (media instanceof ViewGroup) {
            ((ViewGroup) media).removeAllViews();
            ((ViewGroup) media).addView(AppLovinSdkUtils.placeholder(getContext()),
                    new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        View cta = part(binder.callToActionButtonId);
        if (cta != null) cta.setOnClickListener(v -> loader.clicked(ad));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The impression: paid once per rendered ad, the first time it reaches the screen.
        if (ad != null && !paid) {
            paid = true;
            loader.impression(ad);
        }
    }
}
