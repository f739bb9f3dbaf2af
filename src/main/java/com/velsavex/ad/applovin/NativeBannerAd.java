/*
 * Loads a native ad into the small native layout and places it as the banner once it arrives.
 * Loading is asynchronous, so showAd only records the size and starts a load. The listener then
 * does the placing, sends the events and updates the rotation count.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.velsavex.ad.topon.R;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

/**
 * Native banner: a MaxNativeAdLoader fills the native_ad_small layout, which then takes the banner
 * place.
 */
public class NativeBannerAd extends BaseBannerAd {
    private MaxNativeAdLoader nativeAdLoader;
    private MaxNativeAdView nativeAdView;
    private MaxAd nativeAd;
    /**
     * Sizes in pixels from the latest showAd, read by the load callback. Before any showAd, a load
     * places the ad at full width with content height.
     */
    private int width = RelativeLayout.LayoutParams.MATCH_PARENT;
    private int height = RelativeLayout.LayoutParams.WRAP_CONTENT;

    @Override
    public void initAd(ApplovinAd applovinAd, Activity activity, String id, int index, RelativeLayout container, int maxShowCount) {
        super.initAd(applovinAd, activity, id, index, container, maxShowCount);
        nativeAdView = new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(R.layout.native_ad_small)
                .setIconImageViewId(R.id.icon_image_view)
                .setTitleTextViewId(R.id.ad_title)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build(), activity);
        // The loader, its revenue listener and its ad listener are built once per banner and
        // reused by every load.
        nativeAdLoader = new MaxNativeAdLoader(id, activity);
        nativeAdLoader.setRevenueListener(new AdRevenueListener(applovinAd));
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                if (nativeAd != null) {
                    // Destroying the previous ad before keeping the new one leaves at most one
                    // loaded ad held by this banner.
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                place(maxNativeAdView, width, height);
                applovinAd._iAdListeners.sendEvent("ad_banner_show_success", "原生Banner展示成功");
                updateBannerAdFirst();
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeBannerAd onNativeAdLoadFailed id=" + id + " #code=" + error.getCode() + " #msg=" + error.getMessage());
                applovinAd._iAdListeners.sendEvent("ad_banner_show_fail", "原生Banner展示失败");
            }
        });
    }

    @Override
    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeBannerAd loadAd id=" + id + " index=" + _index);
        // The same view is handed to every load to be filled again.
        nativeAdLoader.loadAd(nativeAdView);
    }

    @Override
    public void showAd(int width, int height) {
        this.width = width;
        this.height = height;
        // The container shows at once with the last banner still in it, and the new ad replaces
        // that banner only when it loads.
        showContainer();
        loadAd();
    }
}
