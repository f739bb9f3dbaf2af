/*
 * Shows an AppLovin MAX banner view in the shared container: showAd makes the container visible,
 * places the view and asks it to load. Load results go out as events through the game's ad
 * listener, and successful loads drive the rotation count.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

/**
 * Banner slot for one AppLovin MAX ad unit: a MaxAdView in the banner container.
 */
public class DefaultBannerAd extends BaseBannerAd implements MaxAdViewAdListener {
    private MaxAdView adView;

    @Override
    public void initAd(ApplovinAd applovinAd, Activity activity, String id, int index, RelativeLayout container, int maxShowCount) {
        super.initAd(applovinAd, activity, id, index, container, maxShowCount);
        // One view is created per ad unit and reused by every load.
        adView = new MaxAdView(id, activity);
        adView.setListener(this);
        adView.setRevenueListener(new AdRevenueListener(applovinAd));
    }

    @Override
    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultBannerAd loadAd id=" + id + " index=" + _index);
        adView.loadAd();
    }

    @Override
    public void showAd(int width, int height) {
        showContainer();
        place(adView, width, height);
        // Every show starts a fresh load; the success or failure arrives later in the callbacks
        // below.
        loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        applovinAd._iAdListeners.sendEvent("ad_banner_show_success", "Banner展示成功");
        // A successful load counts as a showing for the rotation; a failed one does not.
        updateBannerAdFirst();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultBannerAd onAdLoadFailed id=" + id + " #code=" + maxError.getCode() + " #msg=" + maxError.getMessage());
        // Nothing retries here; the view stays placed until the next show.
        applovinAd._iAdListeners.sendEvent("ad_banner_show_fail", "Banner展示失败");
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }
}
