/*
 * Calls JNIHelper.showInterstitial under various configs. It checks the result through dialogs,
 * the containers under the program's ad root, show counts under the MaxInterstitialAd log tag and
 * the events sent to the script. Cases cover hiding the banner during a show, the gates that
 * refuse a call, rotation to the native entry, and retries while offline.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.velsavex.ad.topon.R;
import com.velsavex.jni.JNIHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InterstitialTest extends GameTest {
    private static long shows() {
        return count(logs("MaxInterstitialAd"), "showAd max-interstitial");
    }

    // 0: banner container, 1: interstitial container
    private View box(int i) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(1)).getChildAt(i);
    }

    @Test
    public void showsPreloadedAdHidesBannerThenPreloadsNext() throws Exception {
        config.put("is_interstital_hide_banner", true);
        startGame();
        JNIHelper.showBanner("{\"location\":\"home\"}");
        idle(100);
        assertEquals(View.VISIBLE, box(0).getVisibility());
        JNIHelper.showInterstitial();
        // Shown within the call, with no idle, because the ad was already preloaded at start.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, count(scripts(), "'0105-插屏展示成功'"));
        assertEquals(1, count(logs("FirebaseAnalytics"), "intersititial_show_count Bundle[{value=1}]"));
        assertEquals(View.INVISIBLE, box(0).getVisibility());
        assertEquals(1, count(scripts(), "0105-插屏发起请求"));
        // One second of looper time lets the shown ad close, and a second request is then sent for
        // the next ad.
        idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, count(scripts(), "0105-插屏发起请求"));
    }

    @Test
    public void gatesRefuseCallsAndAnEmptyUnitIdShowsNothing() throws Exception {
        config.put("intersititial_first_show_time", 30).put("intersititial_delay_show_num", 2).put("intersitial_configs",
                new JSONArray("[{type:default,id:max-interstitial,max_show_count:1},{type:default,id:'',max_show_count:1}]"));
        startGame();
        // Trace: call 1 is refused by the 30 s first-show gate. After the start time is moved back
        // 31 s, call 2 is refused by the delay gate with its count at 2. Call 3 passes and shows.
        JNIHelper.showInterstitial();
        assertEquals(1, count(scripts(), "首次展示时间低于30秒"));
        ad.startGameTime -= 31_000; // half a minute of play
        JNIHelper.showInterstitial();
        assertEquals(1, count(scripts(), "延时展示次数：2次,当前调用次数2"));
        JNIHelper.showInterstitial();
        assertEquals(1, shows());
        config.put("intersititial_interval_show_time", 0);
        JNIHelper.showInterstitial();
        assertEquals(1, count(scripts(), "间隔时间小于0秒"));
        config.remove("intersititial_interval_show_time");
        idle(1000); // closed; the next entry (empty id) is preloaded and fails
        JNIHelper.showInterstitial();
        idle(100);
        assertEquals(2, count(scripts(), "'0105-插屏请求失败'"));
        // The call after the failed preload shows nothing, and the first-show gate is not hit
        // again.
        assertEquals(1, shows());
        assertEquals(1, count(scripts(), "首次展示时间低于30秒"));
    }

    @Test
    public void rotatesToTheNativeEntryAfterTwoDefaultShowsAndBack() {
        startGame();
        // Two default shows, each given 1100 ms to close, use up the default entry's turn.
        for (int i = 0; i < 2; i++) {
            JNIHelper.showInterstitial();
            idle(1100);
        }
        assertNull(box(1).findViewById(R.id.native_close_btn));
        JNIHelper.showInterstitial();
        // The third call puts the native entry, found by its close button, in the interstitial
        // container without adding a MaxInterstitialAd show.
        assertNotNull(box(1).findViewById(R.id.native_close_btn));
        assertEquals(2, shows());
        JNIHelper.showInterstitial();
        idle(100);
        assertEquals(3, shows());
    }

    @Test
    public void offlineStartRetriesWithBackOffThenShowsTheFirstLoadedAd() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        startGame();
        assertFalse(ad.sdkInit);
        JNIHelper.showInterstitial();
        // Two retries by 1.9 s and three by 2 s pin the third retry between those times.
        idle(1900);
        assertEquals(2, count(logs("AppLovinSdk"), "offline"));
        idle(100);
        assertEquals(3, count(logs("AppLovinSdk"), "offline"));
        JNIHelper.showInterstitial();
        shadowOf(cm).setActiveNetworkInfo(online);
        idle(3000);
        // With the network back, init is still pending at 3 s and done by 4 s; the call made while
        // offline then gets the first loaded ad.
        assertFalse(ad.sdkInit);
        idle(1000);
        assertTrue(ad.sdkInit);
        assertEquals(1, shows());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
