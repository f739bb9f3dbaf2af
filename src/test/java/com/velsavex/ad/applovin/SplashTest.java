/*
 * Launches SplashAdShowActivity as the package's launch activity. It checks the splash ad's
 * container, title, icon and skip text, and then the jump to AppActivity. Cases cover each way to
 * leave the splash, a jump during pause, an ad lost while paused and the landscape size.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.velsavex.ad.topon.R;
import com.velsavex.pixelspacekilljediescape.applovin.AppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class SplashTest extends GameTest {
    private ActivityController<SplashAdShowActivity> launch() {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velsavex.ad.topon");
        assertEquals(SplashAdShowActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<SplashAdShowActivity> c = Robolectric.buildActivity(SplashAdShowActivity.class, i).setup();
        // 10 ms lets the posted load run, so the ad is shown before the views are read.
        idle(10);
        return c;
    }

    private static void jumped(SplashAdShowActivity s, boolean once) {
        // getNextStartedActivity removes the intent it returns, so each check sees only activities
        // started since the last one.
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(once ? AppActivity.class.getName() : null, next == null ? null : next.getComponent().getClassName());
    }

    // The ad is shown, then each of dismiss / timeout / no ad / skip jumps first, and only once
    @Test
    public void showsAdAndJumpsOnce() {
        // Each round starts with a different one of the four exits, chosen as (first + k) % 4, so
        // every exit is tried first once; the three after it must not start the game again.
        for (int first = 0; first < 4; first++) {
            SplashAdShowActivity s = launch().get();
            ViewGroup box = s.findViewById(R.id.splash_ad_container);
            TextView skip = s.findViewById(R.id.splash_ad_skip);
            assertEquals(s.getString(R.string.app_name), ((TextView) s.findViewById(R.id.topon_title)).getText().toString());
            assertNotNull(((ImageView) s.findViewById(R.id.topon_icon)).getDrawable());
            assertEquals(1, box.getChildCount());
            assertTrue(skip.getText().toString().matches("[1-5] \\| skip"));
            DisplayMetrics m = s.getResources().getDisplayMetrics();
            assertEquals(m.widthPixels, box.getLayoutParams().width);
            // Portrait expects full width and 80% of the height; landscape expects 90% of the
            // width and the full height.
            assertEquals((int) (m.heightPixels * 0.8), box.getLayoutParams().height);
            jumped(s, false);
            for (int k = 0; k < 4; k++) {
                switch ((first + k) % 4) {
                    case 0: s.onAdDismiss(null, null); break;
                    case 1: s.onAdLoadTimeout(); break;
                    case 2: s.onNoAdError(new AdError("4001", "no fill")); break;
                    default: skip.performClick();
                }
                jumped(s, k == 0);
            }
            // Runs past the 5 s dismiss that ATSplashAd.show posts; that late callback must not
            // start the game again.
            idle(6000);
            jumped(s, false);
        }
    }

    @Test
    public void jumpWhilePausedWaitsForResume() {
        ActivityController<SplashAdShowActivity> c = launch().pause();
        c.get().onAdLoadTimeout();
        jumped(c.get(), false);
        c.resume();
        jumped(c.get(), true);
    }

    // Loaded while paused, gone by the resume: the splash moves on instead of waiting
    @Test
    public void adLostWhilePausedJumpsOnResume() {
        // Created and started but not resumed, so the ad can be replaced before the first resume.
        ActivityController<SplashAdShowActivity> c = Robolectric.buildActivity(SplashAdShowActivity.class).create().start();
        idle(10);
        SplashAdShowActivity s = c.get();
        // Never loaded, so isAdReady is false when the resume looks at it.
        s.splashAd = new ATSplashAd(s, "topon-splash", s, 5000, "");
        c.resume();
        jumped(s, true);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSize() {
        SplashAdShowActivity s = launch().get();
        DisplayMetrics m = s.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams p = s.findViewById(R.id.splash_ad_container).getLayoutParams();
        assertEquals((int) (m.widthPixels * 0.9), p.width);
        assertEquals(m.heightPixels, p.height);
    }
}
