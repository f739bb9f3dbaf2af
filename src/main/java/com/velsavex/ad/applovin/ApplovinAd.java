/*
 * Connects a game to AppLovin MAX ads behind the IAd interface, and reports through Firebase
 * Analytics, Firebase Remote Config and GameAnalytics. doApplication starts the SDKs at process
 * start. init, which must receive the hosting Activity, stacks three overlay layouts for banners,
 * interstitials and icons; once the AppLovin SDK reports ready (tracked by sdkInit), it loads the
 * rewarded video and preloads the current interstitial. initNativeBanner reads local configs into
 * rotating lists of banner and interstitial entities, and banner_first_index and
 * interisitial_first_index pick the entry that shows next. Paid revenue from rewarded and MREC ads
 * feeds a daily total and a running total in local storage, which fire Firebase events when
 * thresholds are crossed.
 */
package com.velsavex.ad.applovin;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import com.anythink.core.api.ATSDK;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.velsavex.Local.LocalTools;
import com.velsavex.ad.topon.R;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.common.StringHelper;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all ad state for one Activity. Several entry points (showBanner, showInterstitial,
 * showVideo, initVideo, preLoadIntersitialAdByConfigs) test sdkInit first and refuse or defer work
 * while it is false.
 */
public class ApplovinAd implements IAd {


	public static boolean isysxy = false;

	public String name = "ApplovinAd";

	/**
	 * The Context given to init. Later code casts it to Activity for the SDK, dialogs and
	 * permission requests, so it must be the hosting Activity.
	 */
	public Context _app = null;


	public IAdListeners _iAdListeners = null;

	/**
	 * Full-screen layer added over the Activity content in init. The banner, interstitial and icon
	 * layers are added to it in that order, so the icon layer draws above the other two.
	 */
	private RelativeLayout rootContainer = null;

	private RelativeLayout bannerAdContainer = null;

	private RelativeLayout intersitialAdContainer = null;

	private RelativeLayout iconContainer = null;


	/**
	 * Read by showNativeBannerAd to pick a native banner by index. When it is null or shorter than
	 * the index, that method takes its end-of-rotation branch.
	 */
	private List<NativeBannerAd> nativeBannerAdList = null;


	public boolean isSplash = false;
	public boolean videostate = true;


	Intent mIntent = null;
	/**
	 * Incremented for every showInterstitial call that gets past the SDK check, including calls
	 * the time gates later reject. It is compared against intersititial_delay_show_num.
	 */
	int insertAdShowCount = 0;//插屏展示次数

	/**
	 * Orientation is captured once in init. Banner sizing uses it, and doOnConfigurationChanged is
	 * empty, so later rotations do not change it.
	 */
	Configuration cf = null;
	int ori = 0;
	/**
	 * Set true by whichever AppLovin initialization callback fires first: the one in
	 * doApplication, init or initMaxSdk.
	 */
	boolean sdkInit = false;



	private MaxAdView defaultBannerAd;//默认的Banner广告
	private MaxRewardedAd rewardedAd;
	public FirebaseAnalytics mFirebaseAnalytics;
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	/**
	 * Daily revenue thresholds parsed from the Remote Config key thresholdConfig. It stays null
	 * until a fetch succeeds with a non-empty value, and revenue reporting is skipped while it is
	 * null.
	 */
	private double[] thresholdConfig = null;
	/**
	 * Rotation lists built in config order from banner_configs and intersitial_configs. The
	 * matching *_first_index field chooses which entry shows next.
	 */
	private List<BannerAdEntity> bannerAdEntityList = new ArrayList<>();
	private List<IntersitialAdEntity> intersitialAdEntityList = new ArrayList<>();
	/**
	 * Size chosen for the current banner location by showBanner, either from nativeBannerConfig or
	 * from the 80-high defaults.
	 */
	int location_banner_height = ViewGroup.LayoutParams.WRAP_CONTENT;
	int location_st_banner_width = ViewGroup.LayoutParams.MATCH_PARENT;


	private boolean isPlayVideo = false;//视频播放前可能回调报错，标志一下
	/**
	 * While this is true and is_interstital_hide_banner is on, showBanner hides the banner instead
	 * of showing one.
	 */
	public boolean intersitialAdIsShow = false;//插屏是否显示中

	/**
	 * Backoff exponent for rewarded reloads. Each successful load resets it to 0 and each failed
	 * load raises it by one.
	 */
	private int videoRetryAttempt;

	private int retryAttempt;
	int initRetryAttempt = 0;

	boolean initSDKShowIntersititialAd = false;
	private boolean isVideo = false;

	/**
	 * Set only by onUserRewarded and cleared at each showVideo. The completion callback checks it
	 * to decide whether the game is told the video failed.
	 */
	private boolean videoIsPlayed = false;//视频是否播放完成
	/**
	 * Location from the last showBanner parameter. It is empty before the first banner, so the
	 * first call with a location also calls hideBanner with an empty code.
	 */
	String _location = "";
	/**
	 * Time of the last interstitial call that passed every gate. It starts at 0, so on the first
	 * call the interval gate measures the whole time since the epoch.
	 */
	private long lastShowInterstitial;
	/**
	 * Set in init. The first-show gate in showInterstitial measures elapsed time from here.
	 */
	long startGameTime;
	MaxInterstitialAd interstitialAd;
	MaxAdView mrecsAd;
	ImageView mCloseView;

	/**
	 * Maps each location to its native_banner_configs entry, which holds width and height. It
	 * stays null until initNativeBannerConfigs finds that key.
	 */
	Map<String, JSONObject> nativeBannerConfig = null;
	public int splash_interval_time = 60;
	/**
	 * When true, gameExit skips both the exit ad and the exit dialog.
	 */
	private boolean insertVideoIsPlayIng = false;
	private boolean isExitGameFullScreen = false;



	/**
	 * Filled by initArrayJsonObject. It is keyed by location like nativeBannerConfig but kept
	 * separately from it.
	 */
	Map<String, JSONObject> bannerConfig = new HashMap<>();
	private boolean inload = false;

	/**
	 * Parameter string from the last showNativeIcon call, passed unchanged to each float icon's
	 * showAd.
	 */
	String iconParme = "";

	/**
	 * Runs at process start. It starts the advertising ID lookup on a background thread, gives
	 * each non-main process its own WebView data directory, starts AppLovin and ATSDK with IDs
	 * from local config, and prepares AdParamUtil. The AppLovin callback here only sets sdkInit;
	 * ads are loaded later from init.
	 */
	@Override
	public void doApplication(Context context) {
		getGAID(context);
		// From Android 9 on, two processes of one app cannot share a WebView data directory. Any
		// process whose name differs from the package name therefore gets a suffix.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String processName = Application.getProcessName();

			if (!context.getPackageName().equals(processName)) {

				WebView.setDataDirectorySuffix(processName);
			}
		}
		Log.d(JNIHelper.getSdkConfig().adName ,"application SdkInitialized");
		LogUtil.debug(JNIHelper.getSdkConfig().adName ,"application SdkInitialized");
		// If this initialization finishes before init runs, init sees sdkInit true and loads ads
		// straight away. Otherwise init starts another initialization whose listener loads them.
		AppLovinSdk.getInstance(context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration) { sdkInit = true;
				LogUtil.debug(JNIHelper.getSdkConfig().adName ,"onSdkInitialized");
			}
		});

		ATSDK.init(context,JNIHelper.getLocalConfigStr("topon_app_id"),JNIHelper.getLocalConfigStr("topon_app_key"));

		//公募接入内同准备工作
		AdParamUtil.initAdConfig(context);

	}

	/**
	 * The context is cast to Activity for the overlay, the Remote Config listener and
	 * GameAnalytics. Containers and listeners are stored before any SDK callback can use them, and
	 * ad loading starts last.
	 */
	@Override
	public void init(Context context, IPayListeners iPayListeners, IAdListeners iAdListeners,
					 IShareListeners iShareListeners, ILoginListeners iLoginListeners) {

		this._app = context;
		this._iAdListeners = iAdListeners;
		rootContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((Activity)context).addContentView(rootContainer, rootParams);

		bannerAdContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Aligned to the parent's bottom, but with a MATCH_PARENT height the banner layer still
		// covers the whole overlay.
		bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


		intersitialAdContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams intersititialParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


		iconContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Read once here. It decides the landscape defaults in showBanner and showNativeBannerAd.
		cf = context.getResources().getConfiguration();
		ori = cf.orientation; 

		bannerAdContainer.setLayoutParams(bannerParams);
		rootContainer.addView(bannerAdContainer) ;
		rootContainer.addView(intersitialAdContainer,intersititialParams) ;
		rootContainer.addView(iconContainer,iconParams) ;

		// Stores the start time under splash_time, the same key that showVideo and gameExit
		// refresh.
		LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
		startGameTime =  System.currentTimeMillis();

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		// Values are fetched from the server at most once an hour. Between fetches,
		// fetchAndActivate serves the cached values.
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(3600)
				.build();
		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		mFirebaseRemoteConfig.fetchAndActivate()
				.addOnCompleteListener((Activity)context, new OnCompleteListener<Boolean>() {
					@Override
					public void onComplete(Task<Boolean> task) {
						// Only a successful fetch with a non-empty value replaces thresholdConfig.
						// Otherwise it keeps its earlier value, which is null on a first run.
						if (task.isSuccessful()) {
							String thresholdConfigStr =  mFirebaseRemoteConfig.getString("thresholdConfig");
							if(!StringHelper.isEmpty(thresholdConfigStr)){
								// Example: "0.05,0.1,0.2" becomes [0.05, 0.1, 0.2]. Entries keep
								// their order, and each one is later compared against the daily
								// total.
								String[] thresholds = thresholdConfigStr.split(",");
								thresholdConfig =new double[thresholds.length];
								for (int i = 0; i < thresholds.length; i++) {
									thresholdConfig[i] = Double.valueOf(thresholds[i]);
								}
							}
							LogUtil.debug(JNIHelper.getSdkConfig().adName ,"mFirebaseRemoteConfig  OnCompleteListener thresholdConfigStr="+thresholdConfigStr
										+" #getAll="+mFirebaseRemoteConfig.getAll().toString()
							);
						} else {
							LogUtil.debug(JNIHelper.getSdkConfig().adName,"mFirebaseRemoteConfig fail");
						}
					}
				});
		GameAnalytics.initialize((Activity)context,   JNIHelper.getLocalConfigStr("game_analytics_id") , JNIHelper.getLocalConfigStr("game_analytics_secret") );

		LogUtil.debug(JNIHelper.getSdkConfig().adName,"activity SdkInitialized sdkInit="+sdkInit);
		// Set before the initializeSdk call below.
		AppLovinSdk.getInstance(context).setMediationProvider("max");
		// When doApplication's initialization has already finished, the ad setup runs now.
		// Otherwise it waits for this listener.
		if(!sdkInit) {
			AppLovinSdk.getInstance(context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
				@Override
				public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

					sdkInit = true;
					LogUtil.debug(JNIHelper.getSdkConfig().adName, "onSdkInitialized endTime="+(System.currentTimeMillis() - startGameTime) / 1000);
					// Both branches run the same three steps: the empty interstitial-video hook,
					// rewarded video setup, and a preload of the current interstitial entity. The
					// preload does nothing until initIntersitialAdConfig has filled the list.
					initInterstitialVideo();
					initVideo();
					preLoadIntersitialAdByConfigs(-1) ;

				}
			});

		}else{
			initInterstitialVideo();
			initVideo();
			preLoadIntersitialAdByConfigs(-1) ;

		}
	}


	private void initInterstitialVideo() {
	}


	@Override
	public void doAttachBaseContext(Context arg0) {
	}

	@Override
	public void doDestroy() {
	}

	@Override
	public void doNewIntent(Intent intent) {
	}

	@Override
	public void doOnConfigurationChanged(Configuration arg0) {
	}

	@Override
	public void doOnLowMemory() {
	}

	@Override
	public void doOnTerminate() {}

	@Override
	public void doOnTrimMemory() {
	}

	@Override
	public void doPause() {
	}

	@Override
	public void doRestart() {
	}

	@Override
	public void doResume() {
		// JNIHelper.appwai is false from onResume until the next onStop, and true in between.
		JNIHelper.appwai = false;
	}

	@Override
	public void doStart() {
	}



	@Override
	public void doStop() {
		JNIHelper.appwai = true;
	}

	@Override
	public void gotoMiniGameIntent() {}

	@Override
	public void gotoYSIntent() {}

	@Override
	public void login() {
	}

	public void loginOut(){

	}

	@Override
	public void share() {
	}

	@Override
	public void showNativeMoreGame() {}

	@Override
	public void showPrivacyAgreement() {
	}

	/**
	 * Expects a JSON string with a location field. Invalid JSON or a missing field throws a
	 * JSONException, which is caught below, so nothing shows. Sizes are chosen per location, and
	 * the banner itself comes from the current entity in bannerAdEntityList.
	 */
	@Override
	public void showBanner(String parme) {

		// Before SDK init the request is refused with no retry scheduled, so the caller must ask
		// again later.
		if(!sdkInit){
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "SDK未初始化成功！!");
			return ;
		}
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "showBanner >>>> parame="+parme);

		_iAdListeners.sendEvent(AdEventConfig.key.banner_request, AdEventConfig.key.banner_request);

		// With is_interstital_hide_banner set true, a banner request made while an interstitial
		// shows hides the banner layer instead.
		if(JNIHelper.isLocalConfigKey("is_interstital_hide_banner")&&JNIHelper.getLocalConfigBool("is_interstital_hide_banner")){
			if(intersitialAdIsShow){
				LogUtil.debug(JNIHelper.getSdkConfig().adName, " 插屏正在显示中，当前不调用Banner");
				hideBanner("");
				return ;
			}
		}
		try {
			JSONObject paramJsonObject = new JSONObject(parme);
			String newLocation = paramJsonObject.getString("location");

			// Only a change of location hides the previous banner. Repeated calls for the same
			// location leave it in place.
			if(!this._location.equals(newLocation)){
				//如果有新的广告位置，则隐藏上一个位置的Banner视图
				this.hideBanner(this._location);
			}
			this. _location = newLocation;
			// Example: the entry {location: "home", width: 320, height: 50} gives 320x50 for
			// "home". Any location without an entry uses the defaults below.
			if (nativeBannerConfig != null && !nativeBannerConfig.isEmpty()&& nativeBannerConfig.containsKey(_location)) {

				JSONObject jsonObject = nativeBannerConfig.get(_location);
				location_banner_height = jsonObject.getInt("height");
				location_st_banner_width = jsonObject.getInt("width");
			}else{
				// Landscape banners are 320 wide; portrait ones match the parent's width. Height is 80
				// in both.
				if(ori==Configuration.ORIENTATION_LANDSCAPE){
					location_banner_height = 80;
					location_st_banner_width = 320;
				}else{
					location_banner_height = 80;
					location_st_banner_width = ViewGroup.LayoutParams.MATCH_PARENT;
				}
			}
			this.showBannerAdByCount();

		} catch (Exception e) {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showBanner Exception >>>> "+e.getMessage());
			e.printStackTrace();
		}
	}


	/**
	 * The code argument is only logged; the whole banner layer is hidden. This happens only when
	 * the layer has a child view, so an empty layer keeps its visibility.
	 */
	@Override
	public void hideBanner(String code) {

		if(bannerAdContainer!=null){
			if(bannerAdContainer.getChildCount()>0){
				bannerAdContainer.setVisibility(View.INVISIBLE);
			}
		}
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: 隐藏Banner广告 >>>> location="+code);
	}


	public void hideDefaultBanner() {
		if(bannerAdContainer!=null){
			if(bannerAdContainer.getChildCount()>0){
				bannerAdContainer.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void hideNativeBanner(int index) {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: 隐藏原生Banner广告 >>>> index"+index);
	}


	/**
	 * Every call is first recorded as a request with JNIHelper, the listener and Firebase. Each
	 * refusal then sends an error event with its reason before returning. The gates run in order:
	 * SDK ready, first-show delay, interval since the last accepted show, delayed show count.
	 */
	@Override
	public void showInterstitial(){
		JNIHelper.eventAd(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.AD_ID_REQUEST);
		_iAdListeners.sendEvent(AdEventConfig.key.intersititial_request_all, "0105-插屏调用");
		Bundle params = new Bundle();
		params.putString("value", "0105-插屏调用");
		mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_request_all, params);
		// Before SDK init the call fails but schedules a retried initialization through
		// initMaxSdk.
		if(!sdkInit){
			initMaxSdk();
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "SDK未初始化成功！!");
			_iAdListeners.sendEvent(AdEventConfig.key.intersititial_error_all, "0105-SDK未初始化成功");
			Bundle params2 = new Bundle();
			params2.putString("value", "0105-SDK未初始化成功");
			mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_error_all, params2);
			return ;
		}

		// Counted before the time gates, so calls those gates reject still count toward
		// intersititial_delay_show_num.
		insertAdShowCount++;

		// Retrieve the current timestamp in milliseconds
		long currentTimeMillis = System.currentTimeMillis();
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: ShowInterstitial >>>> 调用插屏广告");
		if(JNIHelper.isLocalConfigKey("intersititial_first_show_time")){
			int intersititialFirstShowTime = JNIHelper.getLocalConfigInt("intersititial_first_show_time");
			// Calculate the time difference in milliseconds between the current time and the game start time
			long timeDifferenceInMilliseconds = currentTimeMillis - startGameTime;

			// Convert the time difference to seconds
			long timeDifferenceInSeconds = timeDifferenceInMilliseconds / 1000;
			// The test uses <=. With intersititial_first_show_time 30, a call 30 s after init is
			// refused and a call at 31 s passes. Integer division drops milliseconds, so 30.9 s
			// counts as 30.
			if (timeDifferenceInSeconds <= intersititialFirstShowTime) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName,"插屏首次展示时间必须大于"+intersititialFirstShowTime+"秒");
				_iAdListeners.sendEvent(AdEventConfig.key.intersititial_error_all, "0105-插屏首次展示时间低于"+intersititialFirstShowTime+"秒");
				Bundle params2 = new Bundle();
				params2.putString("value", "0105-插屏首次展示时间低于"+intersititialFirstShowTime+"秒");
				mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_error_all, params2);
				return;
			}
		}
		if(JNIHelper.isLocalConfigKey("intersititial_interval_show_time")){
			int interval_show_time = JNIHelper.getLocalConfigInt("intersititial_interval_show_time");

			// Calculate the time difference in milliseconds between the current time and the last interstitial show
			long showTimeDifferenceInMilliseconds = currentTimeMillis - lastShowInterstitial;

			// Convert the time difference to seconds
			long showTimeDifferenceInSeconds = showTimeDifferenceInMilliseconds / 1000;

			// Same <= rule, measured from the last accepted call. With an interval of 60, a call
			// exactly 60 s later is refused.
			if (showTimeDifferenceInSeconds <= interval_show_time) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName,"插屏展示间隔时间小于"+interval_show_time+"秒"  );
				_iAdListeners.sendEvent(AdEventConfig.key.intersititial_error_all, "0105-插屏展示间隔时间小于"+interval_show_time+"秒");

				Bundle params2 = new Bundle();
				params2.putString("value", "0105-插屏展示间隔时间小于"+interval_show_time+"秒");
				mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_error_all, params2);
				return;
			}
		}

		if(JNIHelper.isLocalConfigKey("intersititial_delay_show_num")){
			int intersititial_delay_show_num = JNIHelper.getLocalConfigInt("intersititial_delay_show_num");
			// With a value of 2, the first two counted calls are refused and the third may show. A
			// value of 0 refuses nothing.
			if(insertAdShowCount<=intersititial_delay_show_num){
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏延时展示次数："+intersititial_delay_show_num+"次,当前调用次数"+insertAdShowCount);
				_iAdListeners.sendEvent(AdEventConfig.key.intersititial_error_all, "0105-未达到插屏延时展示次数："+intersititial_delay_show_num+"次,当前调用次数"+insertAdShowCount);
				Bundle params2 = new Bundle();
				params2.putString("value", "0105-未达到插屏延时展示次数："+intersititial_delay_show_num+"次,当前调用次数"+insertAdShowCount);
				mFirebaseAnalytics.logEvent(AdEventConfig.key.intersititial_error_all, params2);
				return;
			}
		}
		// Stamped before showing, so the interval runs from this accepted call even if the entity
		// then shows no ad.
		lastShowInterstitial = currentTimeMillis;
		try {
			this.showIntersitialAdByCount();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void showFullScreenVideo(){
		_iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_request, AdEventConfig.key.intersititial_video_request);
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showFullScreenVideo >>>> 调用插屏视频广告");
	}


	@Override
	public void showVideo() {
		if(!sdkInit){
			_iAdListeners.doFail("Video","No video ads");
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "SDK未初始化成功！!");
			return ;
		}
		// Marks a request still waiting for an answer. onAdLoadFailed reports to the game only
		// while this is set.
		isPlayVideo = true;
		LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());

		videoIsPlayed = false;
		_iAdListeners.sendEvent(AdEventConfig.key.video_request, AdEventConfig.video_request);
		// rewardedAd is null while init's SDK path has not yet run initVideo. sdkInit was checked
		// above, so initVideo assigns it here.
		if (rewardedAd == null) {
			initVideo();
		}
		if ( rewardedAd.isReady()) {
			rewardedAd.showAd();
		}else{
			// A fresh load starts for the next call, while the current request fails immediately.
			rewardedAd.loadAd();
			_iAdListeners.doFail("Video","No video ads");
			isPlayVideo = false;
			GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.RewardedVideo, "max", JNIHelper.getLocalConfigStr("video_pos_id") );
			LogUtil.debug(JNIHelper.getSdkConfig().adName,  "rewardedAd not isReady!");
		}
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "调用视频广告");
	}


	@Override
	public void showFloatIcon(int isShow, int orientation) {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showFloatIcon >>>> 显示原生ICON广告");
	}

	public void initDefaultInterstitialAd() {
		String intersititia_pos_id =JNIHelper.getLocalConfigStr("intersititia_pos_id");
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告: initDefaultInterstitialAd >>>> adId:" + intersititia_pos_id);
	}



	/**
	 * SDK未初始化成功时，按指数退避延时后再次初始化。
	 */
	public void initMaxSdk(){
		// The retry delay is 2^min(6, attempt) seconds: 2 s on the first retry, 4 s on the second,
		// capped at 64 s from the sixth. Each call schedules its own retry. The sdkInit checks in
		// the runnable and in the callback let only the first completion run the ad setup.
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "initMaxSdk >>>> #initRetryAttempt="+initRetryAttempt);
		if(!sdkInit){
			initRetryAttempt++;
			long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, initRetryAttempt)));
			// The no-argument Handler binds to the calling thread's Looper, so callers need a
			// thread with one, such as the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(sdkInit){
						return ;
					}
					AppLovinSdk.getInstance(_app).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
						@Override
						public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
							if(sdkInit){
								return ;
							}
							sdkInit = true;
							initSDKShowIntersititialAd = true;
							LogUtil.debug(JNIHelper.getSdkConfig().adName, "onSdkInitialized endTime="+(System.currentTimeMillis() - startGameTime) / 1000);

							initInterstitialVideo();
							initVideo();
							preLoadIntersitialAdByConfigs(-1) ;

						}
					});
				}
			}, delayMillis);
		}
	}



	public void initNativeFloatAd(){}
	public void initNativeInsertAd(){}

	@Override
	public void initNativeInterstitial() {

	}

	@Override
	public void initNativeBanner() {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生Banner初始化 >>>>>> :");
		this.initNativeBannerConfigs() ;
		this.initBannerConfig() ;
		this.initIntersitialAdConfig();
		this.initNativeFloatIcon();
	}

    public void showNativeBannerAd(int currentIndex) {
		// Size is resolved in order: the nativeBannerConfig entry for _location, then
		// banner_show_height and banner_show_width from local config, then a 350 dp width in
		// landscape. With none of these, height wraps content and width matches the parent.
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNativeBannerAd >>> #index= "+ currentIndex);
		int adHeight =ViewGroup.LayoutParams.WRAP_CONTENT,adWidth =ViewGroup.LayoutParams.MATCH_PARENT;
		try {
			JSONObject jsonObject = null ;
			if (nativeBannerConfig != null) {
				jsonObject = nativeBannerConfig.get(_location);
				if(jsonObject!=null) {
					adHeight = jsonObject.getInt("height");
					adWidth = jsonObject.getInt("width");
				}

			}
			if(jsonObject==null){
				LogUtil.debug(JNIHelper.getSdkConfig().adName, " 服务器没有配置当前位置广告的宽高 >>>>> location="+_location);
				if (JNIHelper.isLocalConfigKey("banner_show_height")) {
					adHeight = JNIHelper.getLocalConfigInt("banner_show_height");
				}

				if (JNIHelper.isLocalConfigKey("banner_show_width")) {
					adWidth = JNIHelper.getLocalConfigInt("banner_show_width");
				}else if(ori == Configuration.ORIENTATION_LANDSCAPE ){
					adWidth = DensityUtil.dip2px(_app,350);//横幅拉伸， 需要设置宽度
				}
			}

		}catch (Exception e){
			// Reached when the entry lacks height or width. Only the landscape width is reset, so
			// a height read before the failure is kept.
			if(ori == Configuration.ORIENTATION_LANDSCAPE ){
				adWidth = DensityUtil.dip2px(_app,350);//横幅拉伸， 需要设置宽度
			}
		}


		LogUtil.debug(JNIHelper.getSdkConfig().adName, "当前位置原生Banner广告的宽高！ location="+_location+"#adWidth="+adWidth + " #adHeight = "+ adHeight +" #nativeBannerAdList.size()="+(nativeBannerAdList == null ? 0 : nativeBannerAdList.size())  );
		// A currentIndex at or past the list end means the rotation is over. If banner_first_ad is
		// not "native", the game receives ad_banner_show_fail.
		if (nativeBannerAdList != null && nativeBannerAdList.size() > 0 && currentIndex < nativeBannerAdList.size()) {
			nativeBannerAdList.get(currentIndex).showAd(adWidth, adHeight);
		} else {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生Banner广告轮询结束 >>>" );
			String banner_first_ad = JNIHelper.getLocalConfigStr("banner_first_ad");
			if (banner_first_ad != null && banner_first_ad.equals("native")) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生Banner广告展示失败，调用默认Banner");
			}else{
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "Huawei Banner轮询结束");
				_iAdListeners.sendEvent("ad_banner_show_fail", "Banner展示失败");
			}
		}
	}

	public void showNativeBannerAd() {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showNativeBannerAd >>>>  ");
	}

	public void showNativeInsertAd() {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showNativeInsertAd >>>> 显示原生插屏广告");
	}

	public void initNativeBannerConfigs()  {
		// Installs a fresh map only when native_banner_configs exists and parses. An entry for a
		// location already seen overwrites the earlier one. A non-object element or a missing
		// location ends the loop, and the entries read so far are kept.
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "初始化原生banner配置！>>>>>> :");
		try {
			if(JNIHelper.isLocalConfigKey("native_banner_configs")) {
				JSONArray bannerConfigs = JNIHelper.getLocalConfigJSONArray("native_banner_configs");
				if (bannerConfigs != null) {
					nativeBannerConfig = new HashMap<>();
					for (int i = 0; i < bannerConfigs.length(); i++) {
						JSONObject locationConfig = (JSONObject) bannerConfigs.get(i);
						LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生banner配置 :" + locationConfig.toString());
						nativeBannerConfig.put(locationConfig.getString("location"), locationConfig);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void gameExit() {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "gameExit >>>> 调用退出游戏");
		try {
			if (!JNIHelper.localConfigIsNull("exit_ad")&&!insertVideoIsPlayIng) {
				// Refreshes splash_time before any exit ad, as showVideo does before a video.
				LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
				int exit_ad = JNIHelper.getLocalConfigInt("exit_ad");
				switch (exit_ad){

					case  1:
						isExitGameFullScreen = true;
						this.exitDialog();
						this.showFullScreenVideo();
						LogUtil.debug(JNIHelper.getSdkConfig().adName, "gameExit >>>> 退出弹视频广告");
						break;
					case  2:
						this.showInterstitial() ;
						this.exitDialog();
						LogUtil.debug(JNIHelper.getSdkConfig().adName, "gameExit >>>> 退出弹插屏广告");
						break;
					default:
						break;
						
				}
			}
		} catch (Exception e) {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "gameExit >>>> 调用退出游戏广告---异常");
		}
	}

	/**
	 * Posted to the UI thread so it can be called from any thread. Confirming finishes the
	 * Activity; cancelling only dismisses the dialog.
	 */
	public void exitDialog() {

		((Activity)_app).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(_app);
					builder.setMessage("确定要退出吗?");
					builder.setTitle("提示");
					//设置确定按钮
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

							((Activity)_app).finish();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}catch (Exception e){
					System.out.println("EOORO >>>>>"+e.getMessage());
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Each entry needs type and max_show_count, and the native and default types also need id. The
	 * entry's position is passed to the ad as its index. Entities of any other type are still
	 * added but hold no ad. A missing key stops the loop and skips the final preload, which itself
	 * runs only once the SDK is ready.
	 */
	public void initIntersitialAdConfig() {
		try {
			JSONArray intersitialConfigs = JNIHelper.getLocalConfigJSONArray("intersitial_configs");
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "initIntersitialAdConfig ");
			if (intersitialConfigs != null) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "intersitial_configs >>>" + intersitialConfigs.toString());
				for (int i = 0; i < intersitialConfigs.length(); i++) {
					IntersitialAdEntity intersitialAdEntity = new IntersitialAdEntity(this);
					JSONObject jsonObject = intersitialConfigs.getJSONObject(i);
					String intersitialType = jsonObject.getString("type");
					int intersitialMaxShowCount = jsonObject.getInt("max_show_count");
					intersitialAdEntity.type=intersitialType;
					intersitialAdEntity.maxShowCount=intersitialMaxShowCount;
					if (intersitialType.equals("native")) {
						NativeIntersititialAd nativeIntersititialAd = new NativeIntersititialAd();
						nativeIntersititialAd.initAd(this, (Activity) _app, jsonObject.getString("id"), i, intersitialAdContainer,intersitialMaxShowCount);
						intersitialAdEntity.nativeIntersititialAd = nativeIntersititialAd;
					} else if (intersitialType.equals("default")) {
						DefaultIntersititialAd defaultIntersititialAd = new DefaultIntersititialAd();
						defaultIntersititialAd.initAd(this, (Activity) _app, jsonObject.getString("id"), i, intersitialAdContainer,intersitialMaxShowCount);
						intersitialAdEntity.defaultIntersitialAd = defaultIntersititialAd;
					}
					intersitialAdEntityList.add(intersitialAdEntity);
				}
				preLoadIntersitialAdByConfigs(-1) ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Builds the close button once, sized in dp from custom_banner_close_size. Without that key,
	 * mCloseView is left as it is. The button is configured here but not added to any layout.
	 */
	private void initDefaultCloseView(){
		if(JNIHelper.isLocalConfigKey("custom_banner_close_size")) {
			 int close_size = DensityUtil.dip2px(_app, JNIHelper.getLocalConfigInt("custom_banner_close_size"));
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "initDefaultCloseView >>>> custom_banner_close_size" + close_size);
			if(mCloseView==null){
				mCloseView = new ImageView(_app);
				mCloseView.setImageResource(R.drawable.ad_close);
				int padding = DensityUtil.dip2px(_app, 5);
				mCloseView.setPadding(padding, padding, padding, padding);
				int bottomMargin = DensityUtil.dip2px(_app, 5);
				int rightMargin = DensityUtil.dip2px(_app, 15);
				FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(close_size, close_size);
				closeParams.bottomMargin = bottomMargin;
				closeParams.rightMargin = rightMargin;
				closeParams.gravity = Gravity.LEFT | Gravity.TOP;
				mCloseView.setLayoutParams(closeParams);
			}

		}
	}

	/**
	 * Adds each native_banner_configs entry to bannerConfig by location and keeps earlier entries.
	 * Unlike initNativeBannerConfigs, it does not check that the key exists first.
	 */
	public void initArrayJsonObject(){
		try {
			JSONArray bannerConfigs = JNIHelper.getLocalConfigJSONArray("native_banner_configs");
			if (bannerConfigs != null) {
				for (int i = 0; i < bannerConfigs.length(); i++) {
					JSONObject locationConfig = (JSONObject) bannerConfigs.get(i);
					bannerConfig.put(locationConfig.getString("location"), locationConfig);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears inload. With no interstitialAd it calls initDefaultInterstitialAd, which only reads
	 * and logs the configured id.
	 */
	public void showDefaultInterstitialAd() {
		inload = false;
		if(interstitialAd==null){
			initDefaultInterstitialAd() ;
		}
	}

	/*******************插屏广告相关的方法*****************
	 */
	public void initMrecsIntersititiaAd() {
		// Each call creates a new 300x250 dp MREC view for mrec_intersititia_pos_id, adds it to
		// the overlay root and starts loading, so two calls leave two views. Its ad listener only
		// logs. Paid revenue goes to Firebase and to the revenue totals.
		String intersititia_pos_id =JNIHelper.getLocalConfigStr("mrec_intersititia_pos_id");
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告: initMrecsIntersititiaAd >>>> adId:" + intersititia_pos_id);
		 // Create a Standard Banner or MREC format ad view ( could be either BANNER or MREC )
		mrecsAd = new MaxAdView( intersititia_pos_id , (Activity)_app );
		 mrecsAd.setListener(new MaxAdViewAdListener() {
			 @Override
			 public void onAdLoaded(MaxAd ad) {
				 LogUtil.debug(JNIHelper.getSdkConfig().adName ,"MrecsIntersititiaAd >>>> onAdLoaded:");
			 }

			 @Override
			 public void onAdDisplayed(MaxAd ad) {
				 LogUtil.debug(JNIHelper.getSdkConfig().adName ,"MrecsIntersititiaAd >>>> onAdDisplayed:");
			 }

			 @Override
			 public void onAdHidden(MaxAd ad) {
				 LogUtil.debug(JNIHelper.getSdkConfig().adName  ,"MrecsIntersititiaAd >>>> onAdHidden:");
			 }

			 @Override
			 public void onAdClicked(MaxAd ad) {
				 LogUtil.debug(JNIHelper.getSdkConfig().adName  ,"MrecsIntersititiaAd >>>> onAdClicked:");
			 }

			 @Override
			 public void onAdLoadFailed(String adUnitId, MaxError error) {
				 LogUtil.debug(JNIHelper.getSdkConfig().adName  ,"MrecsIntersititiaAd >>>> onAdLoadFailed:#code="+error.getCode()+" #msg="+error.getMessage());
			 }

			 @Override
			 public void onAdDisplayFailed(MaxAd ad, MaxError error) {
				 LogUtil.debug(JNIHelper.getSdkConfig().adName  ,"MrecsIntersititiaAd >>>> onAdDisplayFailed:");
			 }

			 @Override
			 public void onAdExpanded(MaxAd ad) {

			 }

			 @Override
			 public void onAdCollapsed(MaxAd ad) {

			 }
		 });
		 mrecsAd.setRevenueListener(new MaxAdRevenueListener() {
			 @Override
			 public void onAdRevenuePaid(MaxAd ad) {
				 LogUtil.debug(JNIHelper.getSdkConfig().adName  ,"MrecsIntersititiaAd >>>> onAdRevenuePaid:");
				 // Ad revenue
				 double revenue = ad.getRevenue();
				 Bundle params = new Bundle();
				 params.putString("ad_platform", "appLovin");
				 params.putString("ad_source", ad.getNetworkName());
				 params.putString("ad_format", ad.getFormat().getDisplayName());
				 params.putString("ad_unit_name", ad.getAdUnitId());
				 params.putDouble("value", revenue);
				 params.putString("currency", "USD");
				 mFirebaseAnalytics.logEvent("ad_impression", params);
				 reportAdImpressionRevenue(revenue);
			 }
		 });
		 // Gives the view a unique id inside the root layout.
		 mrecsAd.setId( ViewCompat.generateViewId() );
		 // MREC size is 300x250 dp
		 int width = AppLovinSdkUtils.dpToPx( _app, 300 );
		 int height = AppLovinSdkUtils.dpToPx( _app, 250 );
		 mrecsAd.setLayoutParams( new ConstraintLayout.LayoutParams( width, height ) );
		 mrecsAd.setBackgroundColor( Color.BLACK );
		 rootContainer.addView( mrecsAd);
		mrecsAd.loadAd();

	}


	void showMrecsAd() {

		// Shows by building and loading a new MREC view on every call.
		initMrecsIntersititiaAd();
	}


	//激励视频
	public void initVideo() {
		// Does nothing before SDK init, and init and showVideo call it only after. The unit id
		// comes from video_pos_id, both listeners are set, and the first load starts at the end.
		if(!sdkInit){
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "initDefaultBannerAd SDK未初始化成功！!");
			return ;
		}

		String videoAdId = JNIHelper.getLocalConfigStr("video_pos_id");
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "initVideo 激励视频广告ID:" +videoAdId);
		rewardedAd = MaxRewardedAd.getInstance( videoAdId , (Activity)_app  );
		rewardedAd.setListener(new MaxRewardedAdListener() {
			@Override
			public void onRewardedVideoStarted(MaxAd ad) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd onRewardedVideoStarted:");
			}

			@Override
			public void onRewardedVideoCompleted(MaxAd ad) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd onRewardedVideoCompleted"+videoIsPlayed);
				// Waits 200 ms after completion so that a reward arriving just after can still set
				// videoIsPlayed. If none has arrived, the game gets doFail.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						if (!videoIsPlayed) {
							_iAdListeners.doFail("Video","The video ad is not finished and cannot be rewarded！");
							isPlayVideo = false;
							LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd 未播放完成！");
						}
					}},200);

			}

			@Override
			public void onUserRewarded(MaxAd ad, MaxReward reward) {
				// Clearing isPlayVideo keeps a later load failure from sending a second answer for
				// this request.
				videoIsPlayed = true;
				isPlayVideo = false;
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd onUserRewarded:");
				GameAnalytics.addAdEvent(GAAdAction.RewardReceived, GAAdType.RewardedVideo, "max", ad.getAdUnitId() );
				_iAdListeners.doComplete("Video");
				_iAdListeners.sendEvent("ad_video_reward", "激励视频奖励");
			}

			@Override
			public void onAdLoaded(MaxAd ad) {
				// A successful load resets the backoff, so the next failure waits only 2 s.
				videoRetryAttempt=0;
				_iAdListeners.sendEvent("ad_video_request_success", "激励视频请求成功");
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd onAdLoaded:");
			}

			@Override
			public void onAdDisplayed(MaxAd ad) {
				//埋点
				JSONObject eventData = new JSONObject();
				try {
					eventData.put("country", AppLovinSdk.getInstance(_app).getConfiguration().getCountryCode());
					eventData.put("network_name", ad.getNetworkName());
					eventData.put("adunit_id", ad.getAdUnitId());
					eventData.put("adunit_format", ad.getFormat().getLabel());
					eventData.put("placement", ad.getPlacement());
					eventData.put("creative_id", ad.getCreativeId());
					eventData.put("revenue", ad.getRevenue());
					GameAnalytics.addImpressionMaxEvent(AppLovinSdk.VERSION, eventData);
				} catch (JSONException e) {

				}
				_iAdListeners.sendEvent("ad_video_show_success", "激励视频展示成功");
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd onAdDisplayed:");
			}

			@Override
			public void onAdHidden(MaxAd ad) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd onAdHidden:");
				// Reloads after each close so the next showVideo finds an ad ready.
				rewardedAd.loadAd();
			}

			@Override
			public void onAdClicked(MaxAd ad) {
				_iAdListeners.sendEvent("ad_video_click", "激励视频点击");

				LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd onAdClicked:");
			}

			@Override
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd onAdLoadFailed:#code="+error.getCode()+" #msg="+error.getMessage());
				_iAdListeners.sendEvent("ad_video_request_fail", "激励视频请求失败");
				// showVideo sets isPlayVideo and each answer to the game clears it, so a load failure
				// reaches the game only for a request still unanswered. Other reloads report nothing.
				if (isPlayVideo) {
					_iAdListeners.doFail("Video","No video ads");
					isPlayVideo = false;
				}
				// Example: the third failure in a row waits 2^3 = 8 s before reloading. From the
				// sixth failure on, each wait is 64 s.
				videoRetryAttempt++;

				long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, videoRetryAttempt)));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						rewardedAd.loadAd();
					}
				}, delayMillis);


			}

			@Override
			public void onAdDisplayFailed(MaxAd ad, MaxError error) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "rewardedAd onAdDisplayFailed:");
				_iAdListeners.sendEvent("ad_video_show_fail", "激励视频展示失败");
				// The request is answered with doFail and a reload is started, so a later
				// showVideo can succeed.
				_iAdListeners.doFail("Video","No video ads");
				isPlayVideo = false;
				rewardedAd.loadAd();
			}
		}) ;
		rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
			@Override
			public void onAdRevenuePaid(MaxAd ad) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "onAdRevenuePaid:");
				// Ad revenue
				double revenue = ad.getRevenue();
				Bundle params = new Bundle();
				params.putString("ad_platform", "appLovin");
				params.putString("ad_source", ad.getNetworkName());
				params.putString("ad_format", ad.getFormat().getDisplayName());
				params.putString("ad_unit_name", ad.getAdUnitId());
				params.putDouble("value", revenue);
				params.putString("currency", "USD");
				mFirebaseAnalytics.logEvent("ad_impression", params);
				reportAdImpressionRevenue(revenue);
			}
		}) ;
		rewardedAd.loadAd();

	}

	/**
	 * 获取GAID方法
	 */
	private void getGAID(final Context context) {
		// The advertising ID lookup blocks and is not allowed on the main thread, so it runs on
		// its own thread. JNIHelper.gaid stays unset until it returns. A failure, for example
		// without Google Play services, is only logged.
		try {

			new Thread() {
				@Override
				public void run() {
					try {
						JNIHelper.gaid = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
						Log.i("GAID >>>>>>",JNIHelper.gaid);
					}catch (Exception e){
						LogUtil.debug(JNIHelper.getSdkConfig().adName, "GAID 获取失败 >>>" +e.getMessage());
					}
				}
			}.start();


		} catch (Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * Static, so it is shared by all instances. initNativeFloatIcon replaces it as a whole.
	 */
	public static List<NativeFloatIconAd> nativeFloatIconList;

	@Override
	public void showNativeIcon(String iconParme) {
		this.iconParme = iconParme;
		if(iconContainer!=null ){
			iconContainer.setVisibility(View.VISIBLE);
		}
		this.showNativeFloatIcon(0) ;

	}


	public void showNativeFloatIcon(int currentIndex) {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>:showNativeFloatIcon "+" index="+currentIndex);
		if(nativeFloatIconList!=null&&nativeFloatIconList.size()>currentIndex){
			nativeFloatIconList.get(currentIndex).showAd(iconParme);
		}else{
			LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>:showNativeIcon "+" no ad return！！");
		}
	}

	@Override
	public void hideFloatIcon() {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "hideFloatIcon！！");
		if(iconContainer!=null ){
			iconContainer.setVisibility(View.INVISIBLE);
		}
	}

	public void initNativeFloatIcon() {
		// Starts a new empty list on each call and fills it only when native_icon_id is present
		// and non-empty. The value must be a JSON array of id strings; each one is initialized in
		// config order with a max show count of -1.
		try {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "initNativeFloatIcon！！");
			nativeFloatIconList = new ArrayList<>();
			if(JNIHelper.isLocalConfigKey("native_icon_id")){
				if(!StringHelper.isEmpty(JNIHelper.getLocalConfigStr("native_icon_id"))){
					JSONArray nativeIconIds = JNIHelper.getLocalConfigJSONArray("native_icon_id");
					LogUtil.debug(JNIHelper.getSdkConfig().adName, "native_icon_id >>>" + nativeIconIds.toString());
					if (nativeIconIds != null) {

						for (int i = 0; i < nativeIconIds.length(); i++) {
							NativeFloatIconAd nativeFloatIconAd = new NativeFloatIconAd();
							String nativeId = (String) nativeIconIds.get(i);
							nativeFloatIconAd.initAd(this, (Activity) _app, nativeId, i, iconContainer,-1);
							nativeFloatIconList.add(nativeFloatIconAd);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public void checkAndRequestPermissions() {
		// Gathers those of the four permissions that are not yet granted and asks for all of them
		// in one system request with REQUEST_PERMISSIONS_CODE. Nothing is requested when all are
		// granted.
		if (ActivityCompat.checkSelfPermission(_app, permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(permission.READ_PHONE_STATE);
		}
		if (ActivityCompat.checkSelfPermission(_app, permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ActivityCompat.checkSelfPermission(_app, permission.INTERNET)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(permission.INTERNET);
		}
		if (ActivityCompat.checkSelfPermission(_app, permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(permission.ACCESS_FINE_LOCATION);
		}
		if (mNeedRequestPMSList.size() != 0) {
			String[] permissions = new String[mNeedRequestPMSList.size()];
			mNeedRequestPMSList.toArray(permissions);
			ActivityCompat.requestPermissions((Activity) _app, permissions, REQUEST_PERMISSIONS_CODE);
		}
	}
	private List<String> mNeedRequestPMSList = new ArrayList<>();
	public final int REQUEST_PERMISSIONS_CODE = 100;


	public void reportAdImpressionRevenue(double impressionRevenue)
	{

		// Nothing is stored before thresholds exist. Revenue earned before the first successful
		// Remote Config fetch therefore counts in neither the daily nor the running total.
		if(thresholdConfig==null){
			return ;
		}
		// The key joins today's date in yyyyMMdd with a fixed suffix, so each calendar day in the
		// device's default time zone has its own total.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String format = simpleDateFormat.format(new Date());
		String previousOnedayAdRevenueCacheKey = format+"-TaichitCPAOnedayAdRevenueCache";
		float previousOnedayAdRevenueCache =  LocalTools.getLocalDataFloat(previousOnedayAdRevenueCacheKey);
		float currentOnedayAdRevenueCache = (float) (previousOnedayAdRevenueCache + impressionRevenue);
		LogUtil.debug(JNIHelper.getSdkConfig().adName ,"reportAdImpressionRevenue  >>>#impressionRevenue="+impressionRevenue+" #thresholdConfig"+thresholdConfig.toString()
				+" #previousOnedayAdRevenueCache"+previousOnedayAdRevenueCache+" #currentOnedayAdRevenueCache"+currentOnedayAdRevenueCache);

		LocalTools.setLocalDataFloat(previousOnedayAdRevenueCacheKey, currentOnedayAdRevenueCache);

		LogTaichiTcpaFirebaseAdRevenueEvent(previousOnedayAdRevenueCache,currentOnedayAdRevenueCache);
		reportCountTotalImpressionRevenue(impressionRevenue);
	}

	private void LogTaichiTcpaFirebaseAdRevenueEvent(float previousOnedayAdRevenueCache, float currentOnedayAdRevenueCache) {
		// Fires one event for each threshold this impression carried the total across, from below
		// to at or above. Example: thresholds [0.1, 0.2], previous total 0.09, impression 0.12
		// gives 0.21. That crosses both, logging Top50Percent with 0.1 and Top40Percent with 0.2.
		// Indexes 4 and beyond all use the Top10Percent name.
		double[] arr = thresholdConfig;
		for (int i = 0; i < arr.length; i++) {
			if(previousOnedayAdRevenueCache<arr[i]&&currentOnedayAdRevenueCache>=arr[i]){
				Bundle params = new Bundle();
				params.putDouble("value", arr[i]);
				params.putString("currency", "USD");
				String  key = "";
				switch (i){
					case 0:{
						key = "AdLTV_OneDay_Top50Percent";
						break ;
					}
					case 1:{
						key = "AdLTV_OneDay_Top40Percent";
						break ;
					}
					case 2:{
						key = "AdLTV_OneDay_Top30Percent";
						break ;
					}
					case 3:{
						key = "AdLTV_OneDay_Top20Percent";
						break ;
					}
					default:{
						key = "AdLTV_OneDay_Top10Percent";
						break ;
					}

				}
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "TaichiEventName  >>>key="+key+"#Arrays.toString(arr)="+Arrays.toString(arr)+" index="+i);
				//Firebase Impression ad revenue
				mFirebaseAnalytics.logEvent(key, params);
			}
		}

	}
	private void reportCountTotalImpressionRevenue(double impressionRevenue)
	{
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "reportCountTotalImpressionRevenue  >>>impressionRevenue="+impressionRevenue);
		float previousTroasTotalCache = LocalTools.getLocalDataFloat("TaichiTroasCache");
		float currentTroasTotalCache =(float) (previousTroasTotalCache + impressionRevenue);

		if(currentTroasTotalCache>=0.01){
			//大于0.01美金时上报Firebase
			LogTaichiTroasFirebaseAdRevenueEvent(currentTroasTotalCache);//达到0.01美金
			LocalTools.setLocalDataFloat("TaichiTroasCache",0);
		}else{
			LocalTools.setLocalDataFloat("TaichiTroasCache",currentTroasTotalCache);
		}

	}

	private void LogTaichiTroasFirebaseAdRevenueEvent(float currentTroasTotalCache) {

		Bundle params = new Bundle();
		params.putDouble("value", currentTroasTotalCache);
		mFirebaseAnalytics.logEvent("Total_Ads_Revenue_001", params);
	}

	public void showIntersitialAdByCount() {
		// Shows only the entity at interisitial_first_index. The index moves on only through
		// updateIntersitialAdFirst, and nothing happens when the list is empty.
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "showIntersitialAdByCount #interisitial_first_index= " + interisitial_first_index);
		if (!intersitialAdEntityList.isEmpty()&&interisitial_first_index<intersitialAdEntityList.size() ) {
			IntersitialAdEntity intersitialAdEntity = intersitialAdEntityList.get(interisitial_first_index);
			intersitialAdEntity.showAd();
		}
	}

	public void countIntersititialAdShow() {
		// Retrieve the current local count
		int intersititial_show_count = LocalTools.getLocalDataInt("applvin_interisititial_show_count");
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "countIntersititialAdShow count="+intersititial_show_count);
		// Increment the count by 1
		int newCount = intersititial_show_count+1;
		// Update the local count
		LocalTools.setLocalDataInt("applvin_interisititial_show_count", newCount);
		Bundle params = new Bundle();
		params.putInt("value", newCount);
		mFirebaseAnalytics.logEvent("intersititial_show_count", params);
	}

	public void updateIntersitialAdFirst() {
		// Moves to the next entity and wraps: with 3 entities, index 2 becomes 0. An empty list
		// leaves the index unchanged.
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "updateIntersitialAdFirst #interisitial_first_index= " + interisitial_first_index);
		if(!intersitialAdEntityList.isEmpty()) {
			interisitial_first_index++;
			if(interisitial_first_index>=intersitialAdEntityList.size()){
				interisitial_first_index = 0 ;
			}
		}
	}

	public int banner_first_index= 0;
	public int interisitial_first_index= 0;
	public void preLoadIntersitialAdByConfigs(int currentIndex) {
		// Only -1 triggers a preload, of the current entity, and only once the SDK is ready and
		// the list is non-empty. Any other value just logs.
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "preLoadIntersitialAdByConfigs #index= "+currentIndex+" #index < intersitialAdEntityList.size()="+(currentIndex < intersitialAdEntityList.size()));
		if(sdkInit&&!intersitialAdEntityList.isEmpty()&&currentIndex ==-1) {
			IntersitialAdEntity intersitialAdEntity = intersitialAdEntityList.get(interisitial_first_index);
			intersitialAdEntity.preLoadAd();
		}
	}

	public void updateBannerAdFirst() {
		// Same wrap-around as the interstitial index, applied to bannerAdEntityList.
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "updateBannerAdFirst #banner_first_index= " + banner_first_index);
		if(!bannerAdEntityList.isEmpty() ) {
			banner_first_index++;
			if(banner_first_index>=bannerAdEntityList.size()){
				banner_first_index = 0 ;
			}
		}
	}

	 public void showBannerAdByCount() {
		// Shows the entity at banner_first_index. With an empty list nothing happens and the
		// caller gets no answer.
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "showBannerAdByCount #interisitial_first_index= " + interisitial_first_index);
		if(!bannerAdEntityList.isEmpty()&&banner_first_index<bannerAdEntityList.size()) {
			BannerAdEntity bannerAdEntity = bannerAdEntityList.get(banner_first_index);
			bannerAdEntity.showAd();
		}
	}

	public void initBannerConfig() {
		// Works like initIntersitialAdConfig but reads banner_configs and does no preload. The
		// type field is set only for native and default entries, and the entry's position becomes
		// the ad's index.
		try {
			JSONArray bannerConfigs = JNIHelper.getLocalConfigJSONArray("banner_configs");
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "initBannerConfig ");
			if (bannerConfigs != null) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "banner_configs >>>" + bannerConfigs.toString());

				for (int i = 0; i < bannerConfigs.length(); i++) {
					BannerAdEntity bannerAdEntity = new BannerAdEntity(this);
					JSONObject jsonObject = bannerConfigs.getJSONObject(i);
					String bannerType = jsonObject.getString("type");
					int bannerMaxShowCount = jsonObject.getInt("max_show_count");
					if (bannerType.equals("native")) {
						NativeBannerAd nativeBannerAd = new NativeBannerAd();
						nativeBannerAd.initAd(this, (Activity) _app, jsonObject.getString("id"), i, bannerAdContainer,bannerMaxShowCount);
						bannerAdEntity.nativeBannerAd = nativeBannerAd;
						bannerAdEntity.type = "native";
					} else if (bannerType.equals("default")) {
						DefaultBannerAd defaultBannerAd = new DefaultBannerAd();
						defaultBannerAd.initAd(this, (Activity) _app, jsonObject.getString("id"), i, bannerAdContainer,bannerMaxShowCount);
						bannerAdEntity.defaultBannerAd = defaultBannerAd;
						bannerAdEntity.type = "default";
					}
					bannerAdEntityList.add(bannerAdEntity);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
