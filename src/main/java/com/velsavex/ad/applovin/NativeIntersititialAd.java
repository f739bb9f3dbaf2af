/*
 * Shows an AppLovin MAX native ad as a centered interstitial-style overlay inside a host layout,
 * and reports each stage to JNI, the owning ApplovinAd's listeners, GameAnalytics and Firebase.
 * initAd must run before anything else. It reads local-config overrides, adds an empty centered
 * container to the root layout, and builds the view binder and loader with revenue, load, failure
 * and click listeners. loadAd requests an ad into the bound template view. The load callback
 * either only stores the ad, when isPreLoad is set, or shows it at once through showAdView. hideAd
 * clears the container, destroys the held ad and asks the owner to preload again, while each show
 * bumps a counter that can hand priority back to the owner.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;
import com.velsavex.ad.topon.R;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

/**
 * 原生插屏组件 - 控制器
 */
public class NativeIntersititialAd extends MaxNativeAdListener implements BaseAdEntity {

    private RelativeLayout rootContainer;//适配器根布局

    private RelativeLayout intersitialAdContainer;//最外层容器


    private boolean isPreLoad = false; //是否是预加载

    private ApplovinAd applovinAd = null;


    /**
     * The orientation is read once in initAd, and showAdView picks the container's dp size from
     * this stored value.
     */
    Configuration cf = null;
    int ori = 0;


    private int adHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;//广告高度
    private int adWidth = RelativeLayout.LayoutParams.MATCH_PARENT;//广告宽度

    private boolean showCloseBtn = true;
    /**
     * -1 means not configured, and showAdView only applies the size and alpha when the value is
     * above -1.
     */
    private int closeBtn_size = -1;
    private int closeBtn_delay_time = -1;
    /**
     * The config holds 0-10, which initAd scales by 0.1 into a view alpha of 0.0-1.0.
     */
    private float closeBtn_alpha = -1; //0-10

    private boolean ad_click_closeAd = true;//插屏点击广告之后是否将插屏关闭，默认开启

    private boolean isInterstitalhideBanner = false; //是否在展示插屏的时候去隐藏Banner，默认 关闭

    private String id = "";

    private int _index = -1;
    private Activity mActivity;

    /**
     * The ad currently held: it is destroyed before a newer load replaces it and again in hideAd.
     */
    private MaxAd nativeAd;
    /**
     * Template view built from the binder; loadAd passes it to the loader and sends no request
     * while it is null.
     */
    private MaxNativeAdView nativeAdView = null;
    private MaxAd loadedNativeAd;
    private MaxNativeAdLoader nativeAdLoader;

    /**
     * The rendered view handed over by onNativeAdLoaded; showAdView moves it into the centered
     * container.
     */
    private MaxNativeAdView nativeAdDataView = null; //广告内容视图

    //预加载是否已完成
    private Boolean adIsLoaded = false;

    //原生广告是否全区域可点击
    private boolean adViewIsFullClick = false;

    //已展示次数 -达到maxShowCount 重新load
    private int showCount = 0;
    //最多展示次数
    private int maxShowCount = -1;

    /**
     * Reads optional local-config overrides, builds a centered container inside the root
     * container, and creates the loader for unit id.
     */
    @Override
    public void initAd(final ApplovinAd applovinAd, Activity activity, final String id, final int index, RelativeLayout container, int maxShow) {
        this._index = index;
        this.applovinAd = applovinAd;
        this.mActivity = activity;
        this.id = id;
        this.maxShowCount= maxShow;
        this.rootContainer = container;

        // Only the orientation is kept, so the size chosen in showAdView follows the orientation
        // at init time.
        cf = activity.getResources().getConfiguration();
        ori = cf.orientation;

        //native_ad_close_btn
        if (JNIHelper.isLocalConfigKey("show_native_ad_close_btn")) {
            showCloseBtn = JNIHelper.getLocalConfigBool("show_native_ad_close_btn");
        }

        if (JNIHelper.isLocalConfigKey("intersititial_click_close")) {
            ad_click_closeAd = JNIHelper.getLocalConfigBool("intersititial_click_close");
        }

        if (JNIHelper.isLocalConfigKey("intersititia_close_but_size")) {
            closeBtn_size = JNIHelper.getLocalConfigInt("intersititia_close_but_size");
        }

        if (JNIHelper.isLocalConfigKey("intersititia_close_delay_time")) {
            closeBtn_delay_time = JNIHelper.getLocalConfigInt("intersititia_close_delay_time");
        }

        if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner")) {
            isInterstitalhideBanner = JNIHelper.getLocalConfigBool("is_interstital_hide_banner");
        }


        if (JNIHelper.isLocalConfigKey("native_adview_is_full_click")) {
            //原生广告是否全区域可点击
            adViewIsFullClick = JNIHelper.getLocalConfigBool("native_adview_is_full_click");
        }

        if (JNIHelper.isLocalConfigKey("intersititia_close_but_alpha")) {
            closeBtn_alpha = Float.valueOf(JNIHelper.getLocalConfigStr("intersititia_close_but_alpha"));
            // Example: a configured "7" parses to 7.0 and scales to 0.7, which is then used as the
            // close button's alpha.
            closeBtn_alpha = (float) (closeBtn_alpha * 0.1);
        }

        //创建容器
        intersitialAdContainer = new RelativeLayout(this.mActivity);
        // Starts as wrap-content; showAdView replaces these params with a fixed dp size once an ad
        // arrives.
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        intersitialAdContainer.setLayoutParams(adContainerParams);

        //把初始化的原生广告，添加并显示
        this.rootContainer.addView(intersitialAdContainer);

        //绑定原生广告
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad_insert)
                .setTitleTextViewId(R.id.ad_title)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setBodyTextViewId(R.id.body_text_view)
                .build();
        // The loader renders each loaded ad into this template, whose layout must hold the ids
        // bound above.
        nativeAdView = new MaxNativeAdView(binder, this.mActivity);
        nativeAdLoader = new MaxNativeAdLoader(this.id, this.mActivity);

        //获取广告对应的收益,展示成功对应的事件
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // The paid-revenue callback is where a show counts as successful: it logs an
                // ad_impression with the revenue in USD, forwards the revenue to the owner, and
                // sends show-success events.
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd onAdRevenuePaid");
                double eventRevenue = ad.getRevenue();
                Bundle params = new Bundle();
                params.putString("ad_platform", "appLovin");                     // 广告平台
                params.putString("ad_source", ad.getNetworkName());              // 广告源
                params.putString("ad_format", ad.getFormat().getDisplayName());  // 广告格式
                params.putString("ad_unit_name", ad.getAdUnitId());              // 广告代码位
                params.putDouble("value", eventRevenue);                              // 广告收入
                params.putString("currency", "USD");                             // 广告收入单位，当前为 USD
                applovinAd.mFirebaseAnalytics.logEvent("ad_impression", params);

                applovinAd.reportAdImpressionRevenue(eventRevenue);

                //通知展示并获取广告对应的收益
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(id));

                applovinAd._iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_show_success, "0105-原生插屏展示成功");

                GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.Interstitial, "max", id);
            }
        });
        // Set the listener to be notified when the ad finishes loading and/or there is an error
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                // Releases the previously held ad before its reference is overwritten by the new
                // one.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                // Save ad to show later
                nativeAdDataView = maxNativeAdView;
                nativeAd = ad;

                // A preloaded ad is only stored and flagged. The request-success events below are
                // sent only on the show-at-once branch.
                if (isPreLoad) {
                    adIsLoaded = true;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd PreLoaded id=" + id + " index=" + _index);
                } else {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd onNativeAdLoaded id=" + id + " index=" + _index);
                    // The view has to be in place before the request-success events are sent,
                    // because showAdView also marks the owner as showing.
                    showAdView();//展示逻辑

                    //上报
                    applovinAd._iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_request_success, "0105-原生插屏请求成功");
                    JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(id));

                    GameAnalytics.addAdEvent(GAAdAction.Loaded, GAAdType.Interstitial, "max", ad.getAdUnitId());
                    //Firebase 上报
                    Bundle params = new Bundle();
                    params.putString("value", "0105-原生插屏请求成功");
                    applovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.native_intersititial_request_success, params);
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // 上报失败数据
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(id, error.getCode(), error.getMessage()));
                applovinAd._iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_request_error, "0105-原生插屏请求失败" + "  code:" + error.getCode() + " msg:" + error.getMessage());
                // The load failure is reported to GameAnalytics under the FailedShow action.
                // Nothing here retries the load.
                GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Interstitial, "max", adUnitId);

                //Firebase 上报
                Bundle params = new Bundle();
                params.putString("value", "0105-原生插屏请求失败" + "  #code=" + error.getCode() + " #msg=" + error.getMessage());
                applovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.native_intersititial_request_error, params);

                LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd onNativeAdLoadFailed #id=" + id + " #index=" + _index + " #code=" + error.getCode() + " #msg=" + error.getMessage());

            }

            //点击回调
            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd onNativeAdClicked #id=" + id + " #index=" + _index);

                //上报点击
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.CLICK, new AdEventParameter(id));
                applovinAd._iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_click_success, "0105-原生插屏点击");
                GameAnalytics.addAdEvent(GAAdAction.Clicked, GAAdType.Interstitial, "max", ad.getAdUnitId());

                //Firebase 上报
                Bundle params = new Bundle();
                params.putString("value", "0105-原生插屏点击");
                applovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.native_intersititial_click_success, params);

                //如果开启关闭功能，则将本条广告关闭
                if (ad_click_closeAd) {
                    // Closing on click goes through hideAd, so it also destroys the ad and
                    // triggers the owner's preload.
                    hideAd();
                }
            }

        });

    }

    @Override
    public void preLoadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd preLoadAd #id=" + id + " #index=" + _index);
        // The flag makes the next load callback store the ad instead of showing it.
        isPreLoad = true;
        loadAd();
    }

    @Override
    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd loadAd #id=" + id + " #index=" + _index);

        // The request events are sent before the null check below, so they go out even when no
        // load is started.
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST, new AdEventParameter(id));
        applovinAd._iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_request, "0105-原生开始加载");

        GameAnalytics.addAdEvent(GAAdAction.Request, GAAdType.Interstitial, "max", id);
        //Firebase 上报
        Bundle params = new Bundle();
        params.putString("value", "原生开始加载");
        applovinAd.mFirebaseAnalytics.logEvent(AdEventConfig.key.native_intersititial_request, params);
        if (this.nativeAdView != null) {
            // Ad Load
            nativeAdLoader.loadAd(this.nativeAdView);
        }
    }


    /**
     * 展示广告
     */
    @Override
    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd showAd #id=" + id + " #index=" + _index + " #adIsLoaded" + adIsLoaded);
        // When nothing is ready, this call only starts a preload. The ad is stored and waits for a
        // later showAd.
        if (adIsLoaded) {
            //已加载
            showAdView();
        } else {
            preLoadAd();
        }
    }

    @Override
    public void hideAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd hideAd #id=" + id + " #index=" + _index);

        // The owner's showing flag is cleared first, before the view and ad are torn down.
        applovinAd.intersitialAdIsShow = false;
        if (intersitialAdContainer != null && intersitialAdContainer.getChildCount() > 0) {
            intersitialAdContainer.removeAllViews();
        }
        //销毁后再重新加载
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }

        // Teardown always ends by asking the owner to preload, so a closed ad is followed by a new
        // request.
        applovinAd.preLoadIntersitialAdByConfigs(-1);

    }

    @Override
    public void showAd(int width, int height) {

    }

    private void showAdView() {

        // Clearing the flag makes a second showAd without a fresh load start a preload rather than
        // reuse this ad.
        adIsLoaded = false;

        applovinAd.intersitialAdIsShow = true;
        // The show is counted before the view is built, and the count may switch the owner's
        // priority.
        this.updateIntersitialAdFirst();

        if (isInterstitalhideBanner){
            applovinAd.hideBanner("");
        }

        //根据横竖屏切换宽度
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // Sizes are in dp and are converted to pixels below. Landscape gives 350x320 dp and
            // portrait 350x380 dp.
            adWidth = 350;//横屏宽度要底一点，否则按钮显示不全
            adHeight = 320;//这个高度和横屏UI尺寸有关
        } else {
            adWidth = 350;
            adHeight = 380;
        }
        //获取到广告后刷新位置布局
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, adWidth), DensityUtil.dip2px(mActivity, adHeight));
        // The container stays centered in the root layout at the fixed size.
        adContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        intersitialAdContainer.setLayoutParams(adContainerParams);

        // 清除容器的内容
        intersitialAdContainer.removeAllViews();

        // A view can have only one parent, so the container is emptied first in case this view is
        // still attached from an earlier show.
        intersitialAdContainer.addView(nativeAdDataView);

        //如果开启了全区域点击，则显示正文视图
        if (adViewIsFullClick) {
            // The body text is forced visible only in full-click mode. Otherwise it keeps the
            // visibility set in the layout.
            intersitialAdContainer.findViewById(R.id.body_text_view).setVisibility(View.VISIBLE);
        }

        //根据是否显示关闭按钮来显示
        if (showCloseBtn) {

            //关闭按钮可以自己设置
            Button ad_close_but = intersitialAdContainer.findViewById(R.id.native_close_btn);
            //大小
            if (closeBtn_size > -1) {
                //转成像素
                ad_close_but.getLayoutParams().width = DensityUtil.dip2px(mActivity, closeBtn_size);
                // The button is made square, so for example 30 sets both width and height to
                // dip2px(30).
                ad_close_but.getLayoutParams().height = DensityUtil.dip2px(mActivity, closeBtn_size);

                LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生插屏关闭按钮改变尺寸  >>>>  ：" + closeBtn_size);
            }


            //展示透明度
            if (closeBtn_alpha > -1) {
                // Alpha goes on the closeBtnView wrapper, while the size above goes on the
                // native_close_btn button inside it.
                intersitialAdContainer.findViewById(R.id.closeBtnView).setAlpha(closeBtn_alpha);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生插屏关闭按钮改变透明度  >>>>  ：" + closeBtn_alpha);
            }


            //内部按钮点击事件
            intersitialAdContainer.findViewById(R.id.native_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing by button takes the same path as closing by click: clear, destroy
                    // and preload.
                    hideAd();
                }
            });

        } else {
            // With the close button disabled, the whole wrapper is removed from the layout rather
            // than made transparent.
            intersitialAdContainer.findViewById(R.id.closeBtnView).setVisibility(View.GONE);
        }

        // The owner is told about the show only after the view and the close controls are set up.
        applovinAd.countIntersititialAdShow();
    }

    /**
     * 控制插屏展示频次
     *
     * 除优先级别靠前的 maxShowCount > 0。
     * 其余后置的请全部给0
     */
    public void updateIntersitialAdFirst(){
        // Example with maxShowCount 3: the counts 1 and 2 do nothing, and at 3 the count resets to
        // 0 and the owner is called. A maxShowCount of 0 or less never triggers.
        this.showCount ++;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeIntersititialAd >>>> updateIntersitialAdFirst:id=" + id + " index=" + _index + " #showCount=" + this.showCount + " #maxShowCount=" + this.maxShowCount);

        if (this.maxShowCount > 0 && this.showCount >= this.maxShowCount) {
            this.showCount = 0;
            applovinAd.updateIntersitialAdFirst();

        }
    }
}
