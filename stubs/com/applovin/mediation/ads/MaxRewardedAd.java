// Stand-in for AppLovin MAX (rewarded ad): a 1 s placeholder dialog that always rewards.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.*;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd r = instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, activity));
        r.activity = activity;
        return r;
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }

    @Override
    void started(MaxAdListener l, MaxAd ad) {
        if (l != null) ((MaxRewardedAdListener) l).onRewardedVideoStarted(ad);
    }

    @Override
    void finished(MaxAdListener l, MaxAd ad) {
        // Here every show that finishes rewards the user, whereas in MAX the reward depends on the
        // user finishing the ad.
        if (l == null) return;
        ((MaxRewardedAdListener) l).onRewardedVideoCompleted(ad);
        ((MaxRewardedAdListener) l).onUserRewarded(ad, new MaxReward());
    }
}
