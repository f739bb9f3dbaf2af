/*
 * Puts a single native entry into intersitial_configs, starts the game and shows the entry through
 * JNIHelper.showInterstitial. It then checks the ad box's size and centring, the close button
 * shaped by the config, and the two ways the box is emptied. Each test sets its extra keys before
 * calling show, because show is what starts the game.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velsavex.ad.topon.R;
import com.velsavex.common.DensityUtil;
import com.velsavex.jni.JNIHelper;

import org.json.JSONArray;
import org.junit.Test;

public class NativeInterstitialTest extends GameTest {
    // The native entry first, as the program reads it; returns the ad's box in the interstitial container
    private ViewGroup show() throws Exception {
        config.put("intersitial_configs", new JSONArray("[{type:native,id:max-native-interstitial,max_show_count:1}]"));
        startGame();
        JNIHelper.showInterstitial();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Content child 1 is the ad root; its child 1 is the interstitial container, and that
        // container's first child is the ad's box.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(1)).getChildAt(0);
    }

    @Test
    public void showsCentredWithConfiguredCloseButtonThatClosesIt() throws Exception {
        // The alpha is given as the string 5 and expected as 0.5, so it is read as tenths.
        config.put("intersititia_close_but_size", 20).put("intersititia_close_but_alpha", "5");
        ViewGroup box = show();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) box.getLayoutParams();
        assertEquals(DensityUtil.dip2px(activity, 350), lp.width);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, count(logs("FirebaseAnalytics"), "logEvent ad_impression"));
        View close = box.findViewById(R.id.native_close_btn);
        assertEquals(DensityUtil.dip2px(activity, 20), close.getLayoutParams().width);
        assertEquals(DensityUtil.dip2px(activity, 20), close.getLayoutParams().height);
        assertEquals(0.5f, box.findViewById(R.id.closeBtnView).getAlpha(), 0.001f);
        close.performClick();
        // A close empties the box and destroys the loaded ad, which the loader logs exactly once.
        assertEquals(0, box.getChildCount());
        assertEquals(1, count(logs("MaxNativeAdLoader"), "destroy max-native-interstitial"));
    }

    @Test
    public void hiddenCloseButtonAndAClickOnTheAdClosesIt() throws Exception {
        config.put("show_native_ad_close_btn", false);
        ViewGroup box = show();
        assertEquals(View.GONE, box.findViewById(R.id.closeBtnView).getVisibility());
        box.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(0, box.getChildCount());
    }
}
