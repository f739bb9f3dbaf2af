/*
 * Contract of a statistics module: a.init calls doApplication, then setConfig, then init.
 * Afterwards, the lifecycle calls from a and the events from JNIHelper and IAdListeners reach
 * every registered module.
 */
package com.velsavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.LevelStatus;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;

import java.util.Map;

/**
 * A statistics module: gets its config before init, then the lifecycle and every event.
 */
public interface IStatistics {
    void setConfig(StatisticsConfig config);

    void init(Context context, ILoginListeners iLoginListeners);

    void doApplication(Context application);

    void doRestart();

    void doStart();

    void doNewIntent(Intent intent);

    void doStop();

    void doDestroy();

    void doPause();

    void doResume();

    void eventWithName(String name);

    /**
     * IAdListeners.sendEvent calls this for each ad event, with the event name and a description
     * text.
     */
    void eventWithNameAndValue(String name, String value);

    /**
     * JNIHelper.onEventObject fills the raw map with String keys and org.json values; the map may
     * be empty.
     */
    void doOnEventObject(String eventId, Map map);

    void eventAd(YouZhiAdType type, YouzhiAdStatus status);

    void eventAdWithObj(YouZhiAdType type, YouzhiAdStatus status, AdEventParameter adEventParameter);

    void eventLevel(int level, LevelStatus levelStatus);

    void eventWithNameAndValue(String name, int value);

    void eventWithNameAndValue(String name, Map values);

    void doAttachBaseContext(Context base);

    void doOnConfigurationChanged(Configuration newConfiguration);

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();
}
