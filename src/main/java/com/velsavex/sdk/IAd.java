/*
 * Contract of the ad module: a.init calls doApplication, then init, then initNativeBanner and
 * initNativeInterstitial. JNIHelper forwards the game's show and hide calls to it on the UI
 * thread, passing the game's text through unchanged.
 */
package com.velsavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * An ad module: set up by a.init, driven by the activity's lifecycle and by the game through JNIHelper.
 */
public interface IAd {
    void doApplication(Context context);

    void init(Context context, IPayListeners iPayListeners, IAdListeners iAdListeners,
              IShareListeners iShareListeners, ILoginListeners iLoginListeners);

    void doAttachBaseContext(Context base);

    void doDestroy();

    void doNewIntent(Intent intent);

    void doOnConfigurationChanged(Configuration newConfiguration);

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();

    /**
     * Of the lifecycle calls, a forwards only doPause, doResume and doRestart, each guarded
     * against a null module.
     */
    void doPause();

    void doRestart();

    void doResume();

    void doStart();

    void doStop();

    void gotoMiniGameIntent();

    void gotoYSIntent();

    void login();

    void share();

    void showNativeMoreGame();

    void showPrivacyAgreement();

    void showBanner(String parme);

    void hideBanner(String code);

    void showInterstitial();

    void showFullScreenVideo();

    void showVideo();

    void showFloatIcon(int isShow, int orientation);

    void showNativeIcon(String iconParme);

    void hideFloatIcon();

    void initNativeInterstitial();

    void initNativeBanner();

    void gameExit();
}
