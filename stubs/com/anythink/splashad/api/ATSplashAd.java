// Stand-in for TopOn (splash ad): the placeholder in the container for 5 s.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

public class ATSplashAd {
    private static final String TAG = "ATSplashAd";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    /**
     * context, fetchAdTimeout and defaultAdSourceConfig are ignored, so unlike TopOn's splash this
     * never reports a load timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {} // size hints: the placeholder fills the container anyway
    public boolean isAdReady() { return ready; }

    public void loadAd() {
        main.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onNoAdError(new AdError("4001", "empty placement id"));
                return;
            }
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        Log.d(TAG, "show " + placementId);
        if (!ready) return;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        final View placeholder = AppLovinSdkUtils.placeholder(activity);
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
        main.postDelayed(() -> { // the splash's own countdown
            container.removeView(placeholder);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }, 5000);
    }

    public void onDestory() {
        main.removeCallbacksAndMessages(null);
    }
}
