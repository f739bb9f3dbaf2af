/*
 * Shows a native ad's icon at a spot the game picks. showAd turns the game's JSON into layout
 * params and starts a load, and the load callback puts the filled icon view alone in the icon
 * container. A load failure hands over to ApplovinAd.showNativeFloatIcon with the next index, so
 * the icon ids are tried one after another.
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
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Float icon: a native ad's icon (native_ad_icon layout) filling the box the game gives in the
 * icon container. When it can't load, the next native_icon_id is tried.
 */
public class NativeFloatIconAd {
    private ApplovinAd applovinAd;
    private Activity mActivity;
    private RelativeLayout iconContainer;
    private String id = "";
    private int _index = -1;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxNativeAdView nativeAdView;
    private MaxAd nativeAd;
    /**
     * showAd sets these before each load and the callback reads them, so the icon lands where the
     * latest request asked.
     */
    private RelativeLayout.LayoutParams iconParams;

    public void initAd(ApplovinAd applovinAd, Activity activity, String id, int index, RelativeLayout container, int maxShowCount) {
        this.applovinAd = applovinAd;
        this.mActivity = activity;
        this.id = id;
        this._index = index;
        this.iconContainer = container;
        nativeAdView = new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(R.layout.native_ad_icon)
                .setIconImageViewId(R.id.icon_image_view)
                .build(), activity);
        nativeAdLoader = new MaxNativeAdLoader(id, activity);
        nativeAdLoader.setRevenueListener(new AdRevenueListener(applovinAd));
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                if (nativeAd != null) {
                    // The previous ad is destroyed before the new one is kept, so only one loaded
                    // ad is held at a time.
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                // Removing first leaves only the newest icon in the container.
                iconContainer.removeAllViews();
                iconContainer.addView(maxNativeAdView, iconParams);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeFloatIconAd onNativeAdLoadFailed id=" + id + " index=" + _index + " #code=" + error.getCode() + " #msg=" + error.getMessage());
                // A failure at index 0 asks ApplovinAd for the icon at index 1.
                applovinAd.showNativeFloatIcon(_index + 1);
            }
        });
    }

    /**
     * iconParme is the game's JSON: x and y of the icon's top left corner, and its width and
     * height (70 when left out), all in dp.
     */
    public void showAd(String iconParme) {
        try {
            JSONObject param = new JSONObject(iconParme);
            // For {"x":10,"y":20} at density 3, this gives a 210 by 210 px box with a left margin
            // of 30 and a top margin of 60. A missing x or y means 0.
            iconParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, param.optInt("width", 70)),
                    DensityUtil.dip2px(mActivity, param.optInt("height", 70)));
            iconParams.leftMargin = DensityUtil.dip2px(mActivity, param.optInt("x"));
            iconParams.topMargin = DensityUtil.dip2px(mActivity, param.optInt("y"));
        } catch (JSONException e) {
            // Unparseable text leaves the previous params in place and starts no load.
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeFloatIconAd showAd bad param: " + iconParme);
            return;
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeFloatIconAd loadAd id=" + id + " index=" + _index);
        nativeAdLoader.loadAd(nativeAdView);
    }
}
