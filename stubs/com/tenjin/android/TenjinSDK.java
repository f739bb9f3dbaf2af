// Stand-in for Tenjin (attribution analytics): logs each call.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TenjinSDK {
    private static final String TAG = "TenjinSDK";
    private static final Map<String, TenjinSDK> instances = new HashMap<>();

    public enum AppStoreType { googleplay, other }
    private final String apiKey;
    private AppStoreType appStore = AppStoreType.other;

    private TenjinSDK(String apiKey) { this.apiKey = apiKey; }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        TenjinSDK t = instances.get(apiKey);
        if (t == null) instances.put(apiKey, t = new TenjinSDK(apiKey));
        return t;
    }

    public void setAppStore(AppStoreType type) { appStore = type; }
    /**
     * The call is only logged here, whereas Tenjin starts tracking a session.
     */
    public void connect() { Log.d(TAG, "connect " + apiKey + " " + appStore); }
    public void eventWithName(String name) { Log.d(TAG, "eventWithName " + name); }
}
