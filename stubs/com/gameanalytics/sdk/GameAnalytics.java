// Stand-in for GameAnalytics (analytics): logs each event with its fields.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/**
 * Calls are only logged here, whereas GameAnalytics sends these events to its servers.
 */
public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        Log.d(TAG, "initialize " + gameKey);
    }

    public static void addAdEvent(GAAdAction action, GAAdType type, String sdkName, String placement) {
        Log.d(TAG, "addAdEvent " + action + " " + type + " " + sdkName + " " + placement);
    }

    public static void addImpressionMaxEvent(String version, JSONObject data) {
        Log.d(TAG, "addImpressionMaxEvent " + version + " " + data);
    }
}
