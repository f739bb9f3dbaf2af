/*
 * Shows a TopOn splash ad before launching the main activity whose class path is read from local
 * config. onCreate fills in the app name and icon, prepares config, and calls fetchSplashAd. That
 * method sizes the container by orientation and either shows a cached ad or loads one with a 5000
 * ms timeout. The load, timeout, no-ad, dismiss and skip-countdown paths all end in
 * jumpToMainActivity. There, needJump, which onPause clears and onResume sets, defers a jump asked
 * for while in the background until the next resume, and hasHandleJump limits the launch to one.
 */
package com.velsavex.ad.applovin;

import aa.b.c.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.velsavex.ad.topon.R;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * TopOn开屏广告
 */
public class SplashAdShowActivity extends Activity implements ATSplashAdListener {

    private Activity _app = null;

    public String name = "ApplovinAd";

    private boolean show_splash = false;

    FrameLayout container;

    ATSplashAd splashAd;

    boolean inForeground;
    /**
     * Set when a load finishes while the activity is in the background; onResume then shows the ad
     * or jumps.
     */
    boolean needShowSplashAd;

    /**
     * False while paused. A jump request then only sets it to true, and onResume carries out the
     * deferred jump.
     */
    boolean needJump;

    boolean hasHandleJump = false;

    /**
     * Keeps onAdLoaded from calling show a second time for the same activity.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _app = this;

        setContentView(R.layout.splash_ad_show);

        container = findViewById(R.id.splash_ad_container);

        ((TextView) findViewById(R.id.topon_title)).setText(getAppName(this));
        ((ImageView) findViewById(R.id.topon_icon)).setImageDrawable(getAppIcon(this));

        AdParamUtil.initAdConfig(this);
        a.hideNavbar(_app);


        fetchSplashAd();

        // On API 28 and above, the window may draw into short-edge display cutouts so the splash
        // covers the full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }

    }

    public void jumpToMainActivity() {
        if (!needJump) {
            needJump = true;
            return;
        }

        if (!hasHandleJump) {
            hasHandleJump = true;
            JNIHelper.curActivityToActivity(this, JNIHelper.getLocalConfigStr("main_activity_class_path"));
        }
    }

    private void fetchSplashAd() {
        // Placement id and default config come from local config, and the timeout is 5000 ms.
        splashAd = new ATSplashAd(this, JNIHelper.getLocalConfigStr("topon_splash_pos_id"), this, 5000, JNIHelper.getLocalConfigStr("topon_splash_default_config"));

        //设置开屏关键属性，必须要在load方法之前设置方可生效
        Map<String, Object> localMap = new HashMap<>();

        ViewGroup.LayoutParams params = container.getLayoutParams();
        int screenOrientation = getResources().getConfiguration().orientation;

        // Landscape uses 90% of the width and the full height, so 2400x1080 px gives 2160x1080.
        // Portrait and any other orientation use the full width and 80% of the height, so
        // 1080x2400 gives 1080x1920.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            params.width = (int) (screenWidth * 0.9);
            params.height = getResources().getDisplayMetrics().heightPixels;
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
        }

        localMap.put("key_width", params.width);
        localMap.put("key_height", params.height);
        localMap.put("ad_click_confirm_status", true); //true表示开启点击二次确认弹窗，false表示关闭不开启弹窗

        splashAd.setLocalExtra(localMap);
        if (splashAd.isAdReady()) {
            Log.w(JNIHelper.getSdkConfig().adName, "SplashAd is ready to show.");
            splashAd.show(this, container);
        } else {
            Log.w(JNIHelper.getSdkConfig().adName, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        Log.w(JNIHelper.getSdkConfig().adName, "onAdLoaded---------isTimeout=" + isTimeout);
        // If the load finishes while the activity is in the background, showing waits for onResume
        // through needShowSplashAd; an ad no longer ready by then jumps instead.
        if (!inForeground) {
            needShowSplashAd = true;
            return;
        }

        // A load callback alone does not guarantee the ad can be shown, so readiness is checked
        // again before showing.
        if (!splashAd.isAdReady()) {
            Log.e(JNIHelper.getSdkConfig().adName, "onAdLoaded: no cache");
            jumpToMainActivity();
        } else {
            if (!isShow) {
                isShow = true;
                splashAd.show(this, container);
            }
        }
    }

    @Override
    public void onAdLoadTimeout() {
        Log.e(JNIHelper.getSdkConfig().adName, "onAdLoadTimeout");
        jumpToMainActivity();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.w(JNIHelper.getSdkConfig().adName, "onNoAdError---------:" + adError.printStackTrace());
        Log.e(JNIHelper.getSdkConfig().adName, "FullErrorInfo:" + adError.getFullErrorInfo());
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        Log.w(JNIHelper.getSdkConfig().adName, "onAdShow:\n" + entity.toString());
        // The skip countdown starts only once an ad is actually on screen.
        skipViewSetting();
    }

    private void skipViewSetting() {
        final TextView skipView = findViewById(R.id.splash_ad_skip);
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3400 ms left shows "3 | skip".
                skipView.setText((millisUntilFinished / 1000) + " | skip");
            }

            @Override
            public void onFinish() {
                // Both the timer's end and the skip tap jump, and hasHandleJump makes sure only
                // the first one launches.
                jumpToMainActivity();
            }
        }.start();
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMainActivity();
            }
        });
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        Log.i(JNIHelper.getSdkConfig().adName, "onAdClick:\n" + entity.toString());
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "onAdDismiss：");
        jumpToMainActivity();
    }


    //获取App的名称
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // loadLabel reads a string resource as well as a literal label.
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取App的图标
    public static synchronized Drawable getAppIcon(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns null if the package lookup or resource load fails.
            return context.getResources().getDrawable(packageInfo.applicationInfo.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
        // Carries out a jump that was requested while the activity was paused.
        if (needJump) {
            jumpToMainActivity();
        }

        // Set after the check, so any later jump request while in the foreground launches at once.
        needJump = true;

        if (needShowSplashAd) {
            needShowSplashAd = false;
            // The ad loaded while the activity was in the background, so readiness is checked
            // again here.
            if (splashAd.isAdReady()) {
                Log.i(JNIHelper.getSdkConfig().adName, "onResume show ad");
                splashAd.show(this, container);
            } else {
                jumpToMainActivity();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
        // From here on, jump requests are deferred until onResume.
        needJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashAd is null if onCreate never reached fetchSplashAd.
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }

}
