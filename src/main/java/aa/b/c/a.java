/*
 * Sets up the ad and statistics modules for the game activity and forwards calls to them. init
 * must run first: it loads the local config, keeps the activity and both modules in JNIHelper's
 * static fields, and starts the modules. The full-screen and lifecycle methods then act on that
 * shared state.
 */
package aa.b.c;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velsavex.ad.applovin.ApplovinAd;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;
import com.velsavex.sdk.IStatistics;
import com.velsavex.tenjin.statistics.TenJin;

/**
 * The SDK facade the game activity calls: sets up the ad and statistics modules and forwards the
 * lifecycle to them.
 */
public class a {
    /**
     * Immersive sticky lets a swipe show the bars for a moment, and they hide again on their own.
     */
    private static final int HIDE_NAVBAR_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Off by default; LogUtil checks the flag on every debug call.
     */
    public static void isLog(boolean isLog) {
        LogUtil.isLog = isLog;
    }

    public static void init(Activity activity, IAdListeners iAdListeners, IPayListeners iPayListeners,
                            ILoginListeners iLoginListeners, IShareListeners iShareListeners) {
        // This must come first: it opens LocalTools and loads the local config that
        // getLocalConfigStr reads a few lines below.
        AdParamUtil.initAdConfig(activity);
        IAd ad = new ApplovinAd();
        IStatistics tenJin = new TenJin();
        JNIHelper.activity = activity;
        JNIHelper.iAd = ad;
        // Clearing first keeps a second init from registering the statistics module twice, which
        // would double every event.
        JNIHelper.statistics.clear();
        JNIHelper.statistics.add(tenJin);

        ad.doApplication(activity.getApplication());
        tenJin.doApplication(activity.getApplication());
        // The config has to be set before init, as IStatistics expects.
        tenJin.setConfig(new StatisticsConfig(JNIHelper.getLocalConfigStr("tenjin_key")));
        tenJin.init(activity, iLoginListeners);
        ad.init(activity, iPayListeners, iAdListeners, iShareListeners, iLoginListeners);
        ad.initNativeBanner();
        ad.initNativeInterstitial();
    }

    public static void fullScreen(Activity activity) {
        // setSystemUiVisibility replaces all the flags at once, so a later hideNavbar brings the
        // status bar back.
        activity.getWindow().getDecorView().setSystemUiVisibility(HIDE_NAVBAR_FLAGS
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void hideNavbar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(HIDE_NAVBAR_FLAGS);
    }

    // Lifecycle calls before init (an activity that is not its task's root) have nothing to reach.
    public static void doPause() {
        if (JNIHelper.iAd != null) {
            JNIHelper.iAd.doPause();
        }
        for (IStatistics statistics : JNIHelper.statistics) {
            statistics.doPause();
        }
    }

    public static void doResume() {
        if (JNIHelper.iAd != null) {
            JNIHelper.iAd.doResume();
        }
        for (IStatistics statistics : JNIHelper.statistics) {
            statistics.doResume();
        }
    }

    public static void doRestart() {
        if (JNIHelper.iAd != null) {
            JNIHelper.iAd.doRestart();
        }
        for (IStatistics statistics : JNIHelper.statistics) {
            statistics.doRestart();
        }
    }

    // Neither module takes activity results.
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
