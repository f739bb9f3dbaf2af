/*
 * Reads and writes typed values in one private SharedPreferences file. init must run first, since
 * every other method uses the preferences it opens; AdParamUtil.initAdConfig calls it.
 */
package com.velsavex.Local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across launches in one SharedPreferences file. A missing key reads as 0 or false.
 */
public class LocalTools {
    private static SharedPreferences preferences = null;

    public static void init(Context context) {
        // The application context outlives the activity that passes it in.
        preferences = context.getApplicationContext().getSharedPreferences("velsavex_local", Context.MODE_PRIVATE);
    }

    public static int getLocalDataInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void setLocalDataInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getLocalDataBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void setLocalDataBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setLocalDataLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static float getLocalDataFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public static void setLocalDataFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
