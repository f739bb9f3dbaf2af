/*
 * Logs at debug level only while isLog is on; it starts off, so nothing is logged until
 * a.isLog(true).
 */
package com.velsavex.common;

import android.util.Log;

/**
 * Debug log that a.isLog switches on and off.
 */
public class LogUtil {
    public static boolean isLog = false;

    public static void debug(String tag, String msg) {
        if (isLog) {
            Log.d(tag, msg);
        }
    }
}
