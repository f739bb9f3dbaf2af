/*
 * Static meeting point of the SDK: AdParamUtil fills localConfig, a.init fills activity, iAd and
 * statistics, and the rest reads them. The config getters all read localConfig, so it must be
 * loaded first. The show and hide methods only queue work on the activity's UI thread and return
 * at once. The event methods send each event to every statistics module in list order.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Intent;

import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.SdkConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the local config and the modules that a.init made. The game's JavaScript calls the static
 * show/hide methods, which run on the UI thread.
 */
public class JNIHelper {
    public static String gaid = "";
    // True while the activity is stopped
    public static boolean appwai = false;

    public static Activity activity = null;
    public static IAd iAd = null;
    /**
     * The field is final, so the list object never changes; a.init clears and refills it, and
     * loops over it before then see an empty list.
     */
    public static final List<IStatistics> statistics = new ArrayList<>();

    static JSONObject localConfig = null;

    public static SdkConfig getSdkConfig() {
        // Returns a new object on each call; a missing key gives an empty string.
        return new SdkConfig(localConfig.optString("ad_name"), localConfig.optString("channel"));
    }

    public static boolean isLocalConfigKey(String key) {
        // Returns true even when the value is JSON null, unlike localConfigIsNull, which is true
        // for a missing key as well as for null.
        return localConfig.has(key);
    }

    public static boolean localConfigIsNull(String key) {
        return localConfig.isNull(key);
    }

    public static String getLocalConfigStr(String key) {
        return localConfig.optString(key);
    }

    public static int getLocalConfigInt(String key) {
        // A missing or non-numeric value reads as 0.
        return localConfig.optInt(key);
    }

    public static boolean getLocalConfigBool(String key) {
        return localConfig.optBoolean(key);
    }

    public static JSONArray getLocalConfigJSONArray(String key) {
        // Returns null when the key is missing or does not hold an array.
        return localConfig.optJSONArray(key);
    }

    public static void eventAd(YouZhiAdType type, YouzhiAdStatus status) {
        for (IStatistics s : statistics) {
            s.eventAd(type, status);
        }
    }

    public static void eventAdWithObj(YouZhiAdType type, YouzhiAdStatus status, AdEventParameter parameter) {
        for (IStatistics s : statistics) {
            s.eventAdWithObj(type, status, parameter);
        }
    }

    // Starts the activity of that class name and finishes the current one
    public static void curActivityToActivity(Activity current, String className) {
        // setClassName with a Context resolves the class in this app's own package.
        current.startActivity(new Intent().setClassName(current, className));
        current.finish();
    }

    private static void runOnUiThread(Runnable runnable) {
        // This needs the activity that a.init stored; before that, the call throws
        // NullPointerException.
        activity.runOnUiThread(runnable);
    }

    public static void showBanner(final String parme) {
        runOnUiThread(() -> iAd.showBanner(parme));
    }

    public static void hideBanner(final String code) {
        runOnUiThread(() -> iAd.hideBanner(code));
    }

    public static void showInterstitial() {
        runOnUiThread(() -> iAd.showInterstitial());
    }

    public static void showVideo() {
        runOnUiThread(() -> iAd.showVideo());
    }

    public static void showNativeIcon(final String iconParme) {
        runOnUiThread(() -> iAd.showNativeIcon(iconParme));
    }

    public static void hideFloatIcon() {
        runOnUiThread(() -> iAd.hideFloatIcon());
    }

    public static void gameExit() {
        runOnUiThread(() -> iAd.gameExit());
    }

    // A game event with its parameters as a JSON object text, e.g. ("user_active", "{}")
    public static void onEventObject(final String eventId, final String params) {
        runOnUiThread(() -> {
            Map<String, Object> map = new HashMap<>();
            try {
                JSONObject json = new JSONObject(params);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values stay as org.json types: a nested object stays a JSONObject, and JSON
                    // null becomes JSONObject.NULL.
                    map.put(key, json.get(key));
                }
            } catch (JSONException e) {
                // Text that is not a JSON object leaves the map empty, and the event is still sent
                // with it.
                e.printStackTrace();
            }
            for (IStatistics s : statistics) {
                s.doOnEventObject(eventId, map);
            }
        });
    }
}
