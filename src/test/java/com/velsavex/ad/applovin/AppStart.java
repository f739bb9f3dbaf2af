/*
 * Robolectric test that starts the launcher activity and lets simulated time pass until it starts
 * another activity. It then starts that activity and runs it for five simulated seconds, printing
 * logcat to standard output.
 */
package com.velsavex.ad.applovin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does what the device does for the app, with logcat printed. Run it with
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== launcher: " + launch.getComponent().getClassName());
        Activity splash = start(launch);
        Intent next = null;
        // Polls once per simulated second for up to 30 seconds; if no activity was started by
        // then, next stays null and the test fails at the print below.
        for (int second = 0; next == null && second < 30; second++) {
            // idleFor advances the main looper's clock and runs the tasks that fall due, including
            // delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("== splash jumped to: " + next.getComponent().getClassName());
        start(next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("== game activity running");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, post-create and resume, until it
        // becomes visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
