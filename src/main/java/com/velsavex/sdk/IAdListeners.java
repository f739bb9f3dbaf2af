/*
 * Abstract listener the game extends for ad outcomes, with the event fan-out built in.
 */
package com.velsavex.sdk;

import com.velsavex.jni.JNIHelper;

/**
 * Ad results for the game. The game overrides doFail/doComplete; sendEvent hands every ad event to
 * the statistics modules.
 */
public abstract class IAdListeners {
    public abstract void doFail(String type, String msg);

    public abstract void doComplete(String type);

    public void sendEvent(String name, String value) {
        // Before a.init the list is empty, so the event is dropped.
        for (IStatistics statistics : JNIHelper.statistics) {
            statistics.eventWithNameAndValue(name, value);
        }
    }
}
