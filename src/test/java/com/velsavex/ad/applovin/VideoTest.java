/*
 * Calls JNIHelper.showVideo and checks the videoCallBack scripts, where 1 means a reward and 2
 * means no ad. Cases cover a second call during a show, an empty unit id and an SDK left
 * uninitialised. The last test sends text with a quote, a backslash and a newline through the
 * listener to check its escaping in the script.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.velsavex.jni.JNIHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VideoTest extends GameTest {
    private static final String REWARD = "cc.NativeCallBack.videoCallBack(1,'Video')";
    private static final String NO_AD = "cc.NativeCallBack.videoCallBack(2,'No video ads')";

    // The second call comes while the first ad is showing: only it fails
    @Test
    public void rewardAfterShowNoAdWhileShowing() {
        startGame();
        JNIHelper.showVideo();
        JNIHelper.showVideo();
        assertEquals(1, count(scripts(), NO_AD));
        // 1300 ms lets the shown ad finish and reward, while the failure count stays at one.
        idle(1300);
        assertEquals(1, count(scripts(), REWARD));
        assertEquals(1, count(scripts(), "videoCallBack(2,"));
    }

    @Test
    public void emptyUnitIdGivesNoAd() throws Exception {
        config.put("video_pos_id", "");
        startGame();
        // Compared with the count before the call, so any earlier no-ad callback does not affect
        // the check.
        long before = count(scripts(), NO_AD);
        JNIHelper.showVideo();
        assertEquals(before + 1, count(scripts(), NO_AD));
    }

    @Test
    public void sdkNotReadyGivesNoAd() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        startGame();
        JNIHelper.showVideo();
        assertEquals(1, count(scripts(), NO_AD));
    }

    @Test
    public void eventsReachScriptEscaped() {
        startGame();
        ad._iAdListeners.sendEvent("x", "it's \\ a\nb");
        ad._iAdListeners.doFail("Video", "it's \\ a\nb");
        assertTrue(scripts().contains("cc.NativeCallBack.sendEvent('it\\'s \\\\ a\\nb')"));
        assertTrue(scripts().contains("cc.NativeCallBack.videoCallBack(2,'it\\'s \\\\ a\\nb')"));
    }
}
