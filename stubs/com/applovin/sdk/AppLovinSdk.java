// Stand-in for AppLovin MAX (SDK entry point): init answers unless offline.
package com.applovin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public static final String VERSION = "stand-in-1.0";
    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private Context context;

    private AppLovinSdk() {}

    // One instance per process; it checks the network through the latest context it was given.
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    public void setMediationProvider(String provider) {} // the stand-in mediates nothing

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Log.d(TAG, "initializeSdk failed: offline"); // the listener is never answered
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d(TAG, "initializeSdk");
            if (listener != null) listener.onSdkInitialized(configuration);
        });
    }
}
