/*
 * Wraps one AppLovin MAX interstitial ad unit. initAd builds the MaxInterstitialAd and registers
 * this object as its listener, loadAd and preLoadAd request a creative, and showAd displays a
 * ready ad or falls back to a fresh load. The SDK callbacks report each request, load, display,
 * click and failure to the owning ApplovinAd's listeners, JNIHelper, GameAnalytics and Firebase.
 * The isPreLoad flag decides whether onAdLoaded shows the ad at once or keeps it cached, and
 * showCount against maxShowCount notifies ApplovinAd after a set number of displays. initAd must
 * run first, because the other methods dereference the fields it sets.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

import org.json.JSONObject;

public class DefaultIntersititialAd implements BaseAdEntity, MaxAdListener {
    private ApplovinAd appLovinAd;
    /**
     * Stays null until initAd runs; loadAd and showAd check for null, but preLoadAd and the
     * callbacks do not.
     */
    private MaxInterstitialAd interstitialAd = null;
    private String id = "";
    private int _index = -1;
    private Activity mActivity;
    /**
     * True means the current load only fills the cache, so onAdLoaded will not show the ad; showAd
     * clears it so that a load it starts shows on arrival.
     */
    private boolean isPreLoad = false;
    /**
     * Read from local config in initAd only when the key exists, otherwise stays false; when true,
     * onAdDisplayed hides the banner while the interstitial is on screen.
     */
    private boolean isInterstitalHideBanner = false;
    private int retryAttempt;

    /**
     * Displays since the last threshold hit; maxShowCount comes from initAd's count, and a value
     * of 0 or below (the default is -1) disables the threshold.
     */
    private int showCount = 0;
    private int maxShowCount = -1;

    @Override
    public void initAd(ApplovinAd appLovin, Activity activity, String id, int index, RelativeLayout container, int count) {
        this.id = id;
        this._index = index;
        this.appLovinAd = appLovin;
        this.mActivity = activity;
        this.maxShowCount = count;

        // Checking the key first keeps the default false when the config has no such entry,
        // instead of reading a missing value.
        if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner")) {
            this.isInterstitalHideBanner = JNIHelper.getLocalConfigBool("is_interstital_hide_banner");
        }

        // The ad is bound to this unit id and activity; setting this object as listener routes the
        // MaxAdListener callbacks below to it.
        interstitialAd = new MaxInterstitialAd(id, activity);
        interstitialAd.setListener(this);

        // Fires per paid impression: the revenue goes both into a Firebase ad_impression event
        // (currency fixed as USD) and into ApplovinAd's own revenue reporting.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "defaultInterstitialAd >>>> " + "onAdRevenuePaid:" );

                /**
                 * 通过广告信息，获取广告价格
                 * */
                double revenue = ad.getRevenue();

                //广告价格保存到Bundle，以上报给firebase
                Bundle params = new Bundle();
                params.putString("ad_platform", "appLovin");
                params.putString("ad_source", ad.getNetworkName());
                params.putString("ad_format", ad.getFormat().getDisplayName());
                params.putString("ad_unit_name", ad.getAdUnitId());
                params.putDouble("value", revenue);
                params.putString("currency", "USD");
                appLovin.mFirebaseAnalytics.logEvent("ad_impression", params);

                //上报广告展示收益
                appLovin.reportAdImpressionRevenue(revenue);
            }
        });
    }

    @Override
    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultIntersititialAd preLoadAd" + " id=" + id + " index=" + _index);
        this.isPreLoad = true;
        // If an ad is already cached, preLoadAd only marks isPreLoad and starts no new request, so
        // the ready creative is kept rather than replaced.
        if (!interstitialAd.isReady()) {
            this.loadAd();
        }
    }

    @Override
    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultIntersititialAd loadAd" + " id=" + id + " index=" + _index);
        // The request is reported on all channels before loading, so it is counted even when
        // interstitialAd is null and no load actually happens.
        appLovinAd._iAdListeners.sendEvent("ad_intersititial_request", "0105-插屏发起请求");
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.REQUEST, new AdEventParameter(id));
        GameAnalytics.addAdEvent(GAAdAction.Request, GAAdType.Interstitial, "max", id);

        Bundle params = new Bundle();
        params.putString("value", "0105-插屏发起请求");
        appLovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_request, params);

        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultIntersititialAd showAd" + " id=" + id + " index=" + _index);
        // A ready ad is shown directly; isPreLoad is cleared because the cached ad is now
        // consumed.
        if (interstitialAd != null && interstitialAd.isReady()) {
            this.isPreLoad = false;
            interstitialAd.showAd();
        } else {
            // Not ready: the error is reported and isPreLoad is cleared before loadAd, so
            // onAdLoaded shows the new ad as soon as it arrives instead of caching it.
            appLovinAd._iAdListeners.sendEvent(AdEventConfig.key.intersititial_request_error, "0105-插屏广告未准备就绪！");
            this.isPreLoad = false;
            this.retryAttempt = 0;
            this.loadAd();
        }
    }

    @Override
    public void hideAd() {
        // Does not close the ad itself; it records that no interstitial is on screen and asks
        // ApplovinAd to preload the next one according to its configs.
        appLovinAd.intersitialAdIsShow = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultIntersititialAd hideAd" + " id=" + id + " index=" + _index);
        appLovinAd.preLoadIntersitialAdByConfigs(-1);
    }

    /**
     * Positioned display is not supported for interstitials; this overload does nothing.
     */
    @Override
    public void showAd(int locationX, int locationY) {
    }

    /**
     * Applovin SDK Callback Method Start ********** Applovin SDK Callback Method Start **********
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        try {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultIntersititialAd onAdLoaded" + " id=" + id + " index=" + _index + " #isPreLoad=" + isPreLoad);
            appLovinAd._iAdListeners.sendEvent("ad_intersititial_request_success", "0105-插屏请求成功");
            JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(id));
            GameAnalytics.addAdEvent(GAAdAction.Loaded, GAAdType.Interstitial, "max", maxAd.getAdUnitId());

            Bundle params = new Bundle();
            params.putString("value", "0105-插屏请求成功");
            appLovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_request_success, params);

            retryAttempt = 0;
            // One-shot flag held by ApplovinAd: the first load after it is set shows regardless of
            // isPreLoad, and clearing it keeps later loads from doing the same.
            if (appLovinAd.initSDKShowIntersititialAd) {
                appLovinAd.initSDKShowIntersititialAd = false;
                interstitialAd.showAd();
            } else {
                // Trace: preLoadAd sets isPreLoad true, so the loaded ad is only cached; a showAd
                // on a not-ready ad sets it false, so the load it started is shown here.
                if (!isPreLoad) {
                    this.isPreLoad = false;
                    interstitialAd.showAd();
                }
            }
        } catch (Exception e) {
            // Any exception in the reporting or show is caught and sent as a request_fail event,
            // so it never propagates back into the SDK callback.
            appLovinAd._iAdListeners.sendEvent("ad_intersititial_request_fail", "0105-插屏请求成功-捕捉到异常 erro-" + e.getMessage());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        try {
            appLovinAd._iAdListeners.sendEvent("ad_intersititial_show_success", "0105-插屏展示成功");
            // Counting in ApplovinAd comes first, then this instance's own showCount is advanced
            // toward maxShowCount.
            appLovinAd.countIntersititialAdShow();
            this.updateIntersitialAdFirst();
            appLovinAd.intersitialAdIsShow = true;
            if (this.isInterstitalHideBanner) {
                appLovinAd.hideBanner("");
            }

            //广告展示数据上报给GameAnalytics
            JSONObject impressionData = new JSONObject();
            // The country code comes from the SDK configuration, not from the ad object.
            impressionData.put("country", AppLovinSdk.getInstance(this.mActivity).getConfiguration().getCountryCode());
            impressionData.put("network_name", maxAd.getNetworkName());
            impressionData.put("adunit_id", maxAd.getAdUnitId());
            impressionData.put("adunit_format", maxAd.getFormat().getLabel());
            impressionData.put("placement", maxAd.getPlacement());
            impressionData.put("creative_id", maxAd.getCreativeId());
            impressionData.put("revenue", maxAd.getRevenue());

            // The MAX impression is passed to GameAnalytics together with the AppLovin SDK version
            // string.
            GameAnalytics.addImpressionMaxEvent(AppLovinSdk.VERSION, impressionData);

            JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(id));
            GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.Interstitial, "max", maxAd.getAdUnitId());
            Bundle params = new Bundle();
            params.putString("value", "0105-插屏展示成功");
            appLovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_new_show_success, params);
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultIntersititialAd onAdDisplayed" + " id=" + id + " index=" + _index);
        } catch (Exception e) {
            appLovinAd._iAdListeners.sendEvent("ad_intersititial_request_fail", "0105-插屏展示成功-捕捉到异常 erro-" + e.getMessage());
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultIntersititialAd onAdHidden" + " id=" + id + " index=" + _index);
        // Closing the ad goes through hideAd, which clears the shown flag and triggers the next
        // preload.
        this.hideAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.CLICK, new AdEventParameter(id));
        GameAnalytics.addAdEvent(GAAdAction.Clicked, GAAdType.Interstitial, "max", maxAd.getAdUnitId());
        appLovinAd._iAdListeners.sendEvent("ad_intersititial_click", "0105-插屏点击");

        Bundle params = new Bundle();
        params.putString("value", "0105-插屏点击");
        appLovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_click_success, params);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultIntersititialAd onAdClicked" + " id=" + id + " index=" + _index);
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        try {
            appLovinAd._iAdListeners.sendEvent("ad_intersititial_request_fail", "0105-插屏请求失败");
            // The load failure carries the MAX error code and message; this handler starts no new
            // request, so a later showAd or hideAd-driven preload is what loads again.
            JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(id, maxError.getCode(), maxError.getMessage()));
            GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Interstitial, "max", s);
            Bundle params = new Bundle();
            params.putString("value", "0105-插屏请求失败" + "  code=" + maxError.getCode() + " msg=" + maxError.getMessage());
            appLovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_request_error, params);

            // A second listener event follows the plain one, this time with the error code and
            // message appended.
            appLovinAd._iAdListeners.sendEvent("ad_intersititial_request_fail", "0105-" + "插屏请求失败" + "  code:" + maxError.getCode() + " msg:" + maxError.getMessage());
        } catch (Exception e) {
            appLovinAd._iAdListeners.sendEvent("ad_intersititial_request_fail", "0105-插屏请求失败-捕捉到异常 erro-" + e.getMessage());
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        try {
            appLovinAd._iAdListeners.sendEvent("ad_intersititial_show_fail", "0105-插屏展示失败");

            // A display failure is only reported: isPreLoad and the cached state are left as they
            // are, and no reload is started here.
            JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.SHOW_FAIL, new AdEventParameter(id, maxError.getCode(), maxError.getMessage()));
            GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Interstitial, "max", maxAd.getAdUnitId());

            Bundle params = new Bundle();
            params.putString("value", "0105-插屏展示失败" + " #code=" + maxError.getCode() + " #msg=" + maxError.getMessage());
            appLovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_show_error, params);

            appLovinAd._iAdListeners.sendEvent("ad_intersititial_show_fail", "0105-" + "插屏展示失败" + "  code:" + maxError.getCode() + " msg:" + maxError.getMessage());
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultIntersititialAd onAdDisplayFailed" + " id=" + id + " index=" + _index);
        } catch (Exception e) {
            appLovinAd._iAdListeners.sendEvent("ad_intersititial_request_fail", "0105-插屏展示失败-捕捉到异常 erro-" + e.getMessage());
        }
    }

    /**
     * Applovin SDK Callback Method End **********Applovin SDK Callback Method End **********
     */

    //修改插屏广告出现时的判断标记，在每一个插屏广告出现后进行此操作
    public void updateIntersitialAdFirst() {
        // Example with maxShowCount 3: the first two displays raise showCount to 1 and 2; the
        // third reaches 3, resets it to 0 and calls ApplovinAd.updateIntersitialAdFirst, then the
        // cycle repeats.
        this.showCount += 1;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "defaultInterstitialAd >>>> " + "updateIntersitialAdFirst:id=" + id + " index=" + _index + " #showCount=" + showCount + " #maxShowCount=" + maxShowCount);
        if (this.maxShowCount > 0 && this.showCount >= this.maxShowCount) {
            this.showCount = 0;
            appLovinAd.updateIntersitialAdFirst();
        }
    }
}
