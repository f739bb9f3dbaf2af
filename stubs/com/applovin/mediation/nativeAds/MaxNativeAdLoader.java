// Stand-in for AppLovin MAX (native ad loader): renders placeholder ads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.*;

import java.util.HashSet;
import java.util.Set;

public class MaxNativeAdLoader {
    private static final String TAG = "MaxNativeAdLoader";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<MaxAd> destroyed = new HashSet<>();
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    /**
     * The context is ignored here.
     */
    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void loadAd(MaxNativeAdView view) {
        Log.d(TAG, "loadAd " + adUnitId);
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.onNativeAdLoadFailed(adUnitId, new MaxError(-5001, "No fill: empty ad unit id"));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE);
            view.render(ad, this);
            if (listener != null) listener.onNativeAdLoaded(view, ad);
        });
    }

    /**
     * Here destroy only stops later impressions from paying, whereas MAX's destroy also frees the
     * ad's resources.
     */
    public void destroy(MaxAd ad) {
        Log.d(TAG, "destroy " + adUnitId + " " + (ad == null ? null : ad.getCreativeId()));
        if (ad != null) destroyed.add(ad); // a destroyed ad pays no later impression
    }

    void impression(MaxAd ad) {
        if (revenueListener != null && !destroyed.contains(ad)) revenueListener.onAdRevenuePaid(ad);
    }

    void clicked(MaxAd ad) {
        if (listener != null) listener.onNativeAdClicked(ad);
    }
}
