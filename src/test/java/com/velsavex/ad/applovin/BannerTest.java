/*
 * Checks banner placement by location through JNIHelper. Each show idles the main looper so queued
 * UI work runs, then reads the first child of the banner box. The box is found once, as the parent
 * of the first MaxAdView in the window, and kept in box. The single test runs in order because
 * each step depends on the show counts built up by the steps before it.
 */
package com.velsavex.ad.applovin;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.velsavex.ad.topon.R;
import com.velsavex.common.DensityUtil;
import com.velsavex.jni.JNIHelper;

import org.junit.Test;

public class BannerTest extends GameTest {
    private ViewGroup box;

    private View show(String location) {
        JNIHelper.showBanner("{\"location\":\"" + location + "\"}");
        idle(100);
        // Set on the first call only, so a MaxAdView must already be in the window by then;
        // otherwise find returns null and the cast chain throws.
        if (box == null) box = (ViewGroup) find(MaxAdView.class).getParent();
        return box.getChildAt(0);
    }

    private void assertPlaced(View banner, int width, int height) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertSame(box, banner.getParent());
        assertEquals(width, p.width);
        assertEquals(height, p.height);
        // Every banner is expected at the bottom of the box, whichever entry or location placed
        // it; only width and height differ.
        assertEquals(RelativeLayout.TRUE, p.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void bannersSizeByLocationHideAndRotate() {
        startGame();
        View banner = show("home");
        assertTrue(banner instanceof MaxAdView);
        assertEquals(VISIBLE, box.getVisibility());
        // home expects 320 by 50 dp, converted with the program's own DensityUtil, so the check
        // holds at any screen density.
        assertPlaced(banner, DensityUtil.dip2px(activity, 320), DensityUtil.dip2px(activity, 50));
        JNIHelper.hideBanner("");
        idle(100);
        assertEquals(INVISIBLE, box.getVisibility());

        // default shown twice (max_show_count 2): the turn goes to the native entry, then back
        banner = show("level");
        assertTrue(banner instanceof MaxAdView);
        assertEquals(VISIBLE, box.getVisibility());
        assertPlaced(banner, RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 80));
        // the native entry's turn; a hide before its load completes stays in force
        JNIHelper.showBanner("{\"location\":\"home\"}");
        JNIHelper.hideBanner("");
        idle(100);
        banner = box.getChildAt(0);
        assertTrue(banner instanceof MaxNativeAdView);
        assertNotNull(banner.findViewById(R.id.ad_title));
        // The native view was added, yet the box stays invisible because the hide came before the
        // idle that let the load finish.
        assertEquals(INVISIBLE, box.getVisibility());
        assertPlaced(banner, DensityUtil.dip2px(activity, 320), DensityUtil.dip2px(activity, 50));
        // After its one native turn, the rotation returns to the MaxAdView entry.
        assertTrue(show("home") instanceof MaxAdView);
        assertEquals(VISIBLE, box.getVisibility());
    }
}
