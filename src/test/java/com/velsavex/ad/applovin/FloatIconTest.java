/*
 * Shows the native float icon through JNIHelper at x 10 and y 20, then finds the first
 * MaxNativeAdView in the window. It checks the icon's margins, its one-image layout and the
 * visibility of the box holding it across a hide and a second show.
 */
package com.velsavex.ad.applovin;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.velsavex.common.DensityUtil;
import com.velsavex.jni.JNIHelper;

import org.json.JSONArray;
import org.junit.Test;

public class FloatIconTest extends GameTest {
    private View showIcon() {
        JNIHelper.showNativeIcon("{\"x\":10,\"y\":20}");
        idle(100);
        // Null if no icon view was added, which the failure test checks against.
        return find(MaxNativeAdView.class);
    }

    @Test
    public void iconShownAtGivenPlaceAndHidden() {
        startGame();
        View icon = showIcon();
        View box = (View) icon.getParent();
        assertEquals(VISIBLE, box.getVisibility());
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        // x and y are taken as dp and set as the left and top margins in pixels.
        assertEquals(DensityUtil.dip2px(activity, 10), p.leftMargin);
        assertEquals(DensityUtil.dip2px(activity, 20), p.topMargin);
        // the icon layout alone: one ImageView filling the box, no title or button
        View image = ((ViewGroup) icon).getChildAt(0);
        assertEquals(1, ((ViewGroup) icon).getChildCount());
        assertTrue(image instanceof ImageView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, image.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, image.getLayoutParams().height);
        JNIHelper.hideFloatIcon();
        idle(100);
        assertEquals(INVISIBLE, box.getVisibility());
        // A second show makes the same box visible again; the reference is not looked up anew.
        showIcon();
        assertEquals(VISIBLE, box.getVisibility());
    }

    @Test
    public void failedIconGivesTheNextIndexItsTurn() throws Exception {
        // The first index has an empty id, so its load fails, and the second id must then be
        // loaded exactly once and shown.
        config.put("native_icon_id", new JSONArray().put("").put("max-native-icon"));
        startGame();
        View icon = showIcon();
        assertNotNull(icon);
        assertEquals(VISIBLE, ((View) icon.getParent()).getVisibility());
        assertEquals(1, count(logs("MaxNativeAdLoader"), "loadAd max-native-icon"));
    }
}
