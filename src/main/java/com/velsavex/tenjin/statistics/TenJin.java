/*
 * Statistics backend that connects the Tenjin SDK at most a configured number of times per
 * calendar day and reports a single activation event. setConfig must run before init, because init
 * reads statisticsConfig.id when it connects. init works once per object: it reads an optional
 * daily cap, compares it with a per-day counter in local storage, and writes the incremented
 * counter back. doOnEventObject sends "tt_event" the first time "user_active" arrives while
 * connected, then persists a flag so later launches skip it. All other IStatistics callbacks do
 * nothing.
 */
package com.velsavex.tenjin.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.tenjin.android.TenjinSDK;
import com.velsavex.Local.LocalTools;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.LevelStatus;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IStatistics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class TenJin implements IStatistics {
    /**
     * Stays null when the daily cap blocked the connect, and doOnEventObject then sends nothing.
     */
    TenjinSDK instance = null;
    private Context _app = null;
    private boolean isActive = false;
    /**
     * Number of inits already recorded for today, loaded from local storage and written back
     * incremented.
     */
    int initCount=0;
    @Override
    public void setConfig(StatisticsConfig config) {
        statisticsConfig = config;
    }

    StatisticsConfig statisticsConfig = null;

    @Override
    public void init(Context context, ILoginListeners iLoginListeners) {
        // _app is replaced on every call, including repeated calls that return early below.
        _app = context;
        if (isInit) {
            return;
        }
        isInit = true;
        // The value -1 means no cap; it remains when the key is absent or when reading the config
        // throws, since that exception is swallowed.
        int tenjinMaxInitCount=-1;
        try {
            JSONObject jsonObject = AdParamUtil.getConfigParam(context);
            if(jsonObject.has("tenjin_init_count")){
                tenjinMaxInitCount = jsonObject.getInt("tenjin_init_count");
            }
        }catch (Exception ex){

        }
        // The key uses the year-month-day of the default time zone, so the counter starts again
        // from zero whenever the local date changes.
        String today=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String countKey="tenjin_init_count_"+today;
       initCount = LocalTools.getLocalDataInt(countKey);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "init TenJin  #initCount=" + initCount+" #tenjinMaxInitCount"+tenjinMaxInitCount+" #countKey="+countKey);
        // initCount is the number of earlier inits today. With a maximum of 2, counts 0 and 1
        // connect, giving two connects per day.
        if(tenjinMaxInitCount==-1||initCount<tenjinMaxInitCount){
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "=====tenjin 执行初始化====");
            // The channel "googleplay" selects the Google Play store type, and any other channel
            // selects other.
            instance = TenjinSDK.getInstance(_app, statisticsConfig.id);
            if (JNIHelper.getSdkConfig().channel.equals("googleplay")) {
                instance.setAppStore(TenjinSDK.AppStoreType.googleplay);
            } else {
                instance.setAppStore(TenjinSDK.AppStoreType.other);
            }
            instance.connect();
        }
        // Restores whether the activation event was already sent on an earlier launch.
        isActive = LocalTools.getLocalDataBool("yz_app_is_active");
        // The counter is incremented even when the connect was skipped, so it keeps rising past
        // the cap for the rest of the day.
        LocalTools.setLocalDataInt(countKey,++initCount);
    }

    private boolean isInit = false;

    @Override
    public void doApplication(Context application) {

    }

    @Override
    public void doRestart() {

    }

    @Override
    public void doStart() {
    }

    @Override
    public void doNewIntent(Intent intent) {

    }

    @Override
    public void doStop() {
    }

    @Override
    public void doDestroy() {
    }

    @Override
    public void doPause() {

    }

    @Override
    public void doResume() {

    }

    @Override
    public void eventWithName(String name) {

    }

    @Override
    public void eventWithNameAndValue(String name, String value) {

    }
    @Override
    public void doOnEventObject(String eventId, Map map){
        // The flag is set and persisted before the event is sent, so any later "user_active", in
        // this session or a later one, is ignored; other event ids are never forwarded.
        if(instance!=null&&!isActive) {
            if (eventId.equals("user_active")) {
                isActive = true;
                LocalTools.setLocalDataBool("yz_app_is_active", isActive);
                instance.eventWithName("tt_event");
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "=====tenjin tt_event====");
            }
        }
    }
    @Override
    public void eventAd(YouZhiAdType type, YouzhiAdStatus status) {

    }

    @Override
    public void eventAdWithObj(YouZhiAdType type, YouzhiAdStatus status, AdEventParameter adEventParameter) {

    }

    @Override
    public void eventLevel(int level, LevelStatus levelStatus) {

    }

    @Override
    public void eventWithNameAndValue(String name, int value) {

    }

    @Override
    public void eventWithNameAndValue(String name, Map values) {

    }

    @Override
    public void doAttachBaseContext(Context base) {

    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfiguration) {

    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doOnTerminate() {

    }

    @Override
    public void doOnTrimMemory() {

    }
}
