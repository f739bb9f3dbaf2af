// Stand-in for AppLovin MAX (full-screen ads, shared part): a 1 s placeholder dialog.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.*;
import com.applovin.sdk.AppLovinSdkUtils;

abstract class FullscreenAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final String adUnitId;
    private final MaxAdFormat format;
    Activity activity;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;
    private boolean ready;

    FullscreenAd(String adUnitId, Activity activity, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }
    public boolean isReady() { return ready; }

    public void loadAd() {
        main.post(() -> {
            // Any non-empty id fills at once with no network request, whereas MAX loads from the
            // network and can report no fill.
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No fill: empty ad unit id"));
                return;
            }
            ad = new MaxAd(adUnitId, format);
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public void showAd() {
        Log.d(getClass().getSimpleName(), "showAd " + adUnitId);
        if (!ready) {
            if (listener != null) listener.onAdDisplayFailed(ad != null ? ad : new MaxAd(adUnitId, format), new MaxError(-23, "Ad not ready"));
            return;
        }
        ready = false;
        final MaxAd shown = ad;
        final MaxAdListener l = listener;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(AppLovinSdkUtils.placeholder(activity));
        dialog.show();
        if (l != null) l.onAdDisplayed(shown);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
        started(l, shown);
        // The dialog closes itself after 1 s, whereas a real full-screen ad stays until the user
        // dismisses it.
        main.postDelayed(() -> {
            finished(l, shown);
            dialog.dismiss();
            if (l != null) l.onAdHidden(shown);
        }, 1000);
    }

    // Hooks for the rewarded ad: right after display, and at the end before the dialog closes.
    void started(MaxAdListener l, MaxAd ad) {}
    void finished(MaxAdListener l, MaxAd ad) {}
}
