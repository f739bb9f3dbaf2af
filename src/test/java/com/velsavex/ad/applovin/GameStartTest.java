/*
 * Starts the game activity and checks what startup leaves behind. That means the Cocos2dx surface
 * as the first content child, the full-screen window flags, the SDK init logs, the preload events
 * sent to the script and the fetched advertising id. The last test calls helper methods of
 * ApplovinAd, SplashAdShowActivity and AppActivity directly.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.mediation.ads.MaxAdView;
import com.velsavex.ad.topon.R;
import com.velsavex.jni.JNIHelper;
import com.velsavex.pixelspacekilljediescape.applovin.AppActivity;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class GameStartTest extends GameTest {
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startSetsUpGameAndSdks() {
        startGame();
        assertTrue(content().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        int full = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masked with the same flags, so any other visibility bits the activity sets do not fail
        // the check.
        assertEquals(full, activity.getWindow().getDecorView().getSystemUiVisibility() & full);
        assertTrue(logs("AppLovinSdk").contains("initializeSdk"));
        assertTrue(logs("ATSDK").contains("init topon-app-id"));
        assertTrue(logs("GameAnalytics").contains("initialize ga-game-key"));
        assertEquals(1, count(logs("TenjinSDK"), "connect tenjin-api-key"));
        assertEquals(1, count(scripts(), "'激励视频请求成功'"));
        assertEquals(1, count(scripts(), "'0105-插屏请求成功'"));
        assertTrue(ad.sdkInit);
    }

    @Test
    public void resumeClearsAppwai() {
        startGame();
        // appwai is static on JNIHelper, so it is set after start and only the pause and resume
        // can clear it.
        JNIHelper.appwai = true;
        controller.pause().resume();
        assertFalse(JNIHelper.appwai);
    }

    @Test
    public void gaidFetched() throws Exception {
        // Emptied first because gaid is static and can keep a value from an earlier test in the
        // same process.
        JNIHelper.gaid = "";
        startGame();
        // Waits with real sleeps instead of idling the looper, at most 40 × 50 ms = 2 s, and stops
        // early once the id is set.
        for (int i = 0; i < 40 && JNIHelper.gaid.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse(JNIHelper.gaid.isEmpty());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void helpersOnTheProgramsObjects() {
        startGame();
        ad.checkAndRequestPermissions();
        PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, r.requestCode);
        assertEquals(Arrays.asList(permission.READ_PHONE_STATE, permission.WRITE_EXTERNAL_STORAGE,
                permission.INTERNET, permission.ACCESS_FINE_LOCATION), Arrays.asList(r.requestedPermissions));
        ad.initMrecsIntersititiaAd();
        // Child 1 of the content is the program's ad root; the MREC is expected as its last child.
        ViewGroup root = (ViewGroup) content().getChildAt(1);
        View mrec = root.getChildAt(root.getChildCount() - 1);
        float d = activity.getResources().getDisplayMetrics().density;
        assertTrue(mrec instanceof MaxAdView);
        // xxhdpi gives a density of 3, so this expects 900 by 750 pixels.
        assertEquals(Math.round(300 * d), mrec.getLayoutParams().width);
        assertEquals(Math.round(250 * d), mrec.getLayoutParams().height);
        String name = activity.getString(R.string.app_name);
        assertEquals(name, SplashAdShowActivity.getAppName(activity));
        assertEquals(name, AppActivity.getAppName(activity));
        assertNotNull(SplashAdShowActivity.getAppIcon(activity));
    }
}
