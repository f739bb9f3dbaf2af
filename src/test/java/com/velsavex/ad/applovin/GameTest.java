/*
 * Base class for the ad tests. Before each test it snapshots the shared config object, and
 * afterwards it restores that object in place. startGame builds AppActivity through Robolectric,
 * takes the ad implementation from JNIHelper.iAd and drains 100 ms of the main looper. The helpers
 * search the window's views depth-first and read Robolectric's captured debug logs by tag.
 */
package com.velsavex.ad.applovin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;
import com.velsavex.pixelspacekilljediescape.applovin.AppActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game activity as the splash does, and reads what the program logged: the scripts
 * it handed to the game and the events the stand-ins reported. The local config is loaded once
 * per process, so what a test puts into it is taken out again afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected JSONObject config;
    private JSONObject shipped;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    protected ApplovinAd ad;

    @Before
    public void keepConfig() throws Exception {
        config = AdParamUtil.getConfigParam(RuntimeEnvironment.getApplication());
        // A deep copy made through the JSON text, because tests change config itself in place.
        shipped = new JSONObject(config.toString());
    }

    @After
    public void restoreConfig() throws Exception {
        // Old values are put back into the same object rather than a new one, so anything holding
        // config sees the restore.
        for (Iterator<String> keys = shipped.keys(); keys.hasNext(); ) {
            String key = keys.next();
            config.put(key, shipped.get(key));
        }
        // The second pass drops keys the test added, using the iterator's own remove so the key
        // set is not changed under the loop.
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            if (!shipped.has(keys.next())) {
                keys.remove();
            }
        }
    }

    protected AppActivity startGame() {
        // setup runs create, start, postCreate, resume and visible, so the activity is fully
        // resumed on return.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // The cast assumes startup set JNIHelper.iAd to an ApplovinAd.
        ad = (ApplovinAd) JNIHelper.iAd;
        idle(100);
        return activity;
    }

    // The first view of that type in the activity's window
    protected View find(Class<? extends View> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * Pre-order search: a matching group is returned before its children are searched, and the
     * first match in child order wins.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only debug entries count; other levels under the same tag are left out.
            if (item.type == Log.DEBUG) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    // Scripts handed to the game's JavaScript
    protected static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    protected static long count(List<String> messages, String part) {
        return messages.stream().filter(m -> m.contains(part)).count();
    }
}
