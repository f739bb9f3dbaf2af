/*
 * Lists the calls shared by banner and interstitial units. Implementations build their ad loaders
 * in initAd, so initAd must come before any load or show.
 */
package com.velsavex.ad.applovin;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * One ad unit of a rotation: set up once, then preloaded, loaded, shown and hidden by ApplovinAd.
 */
public interface BaseAdEntity {
    void initAd(ApplovinAd applovinAd, Activity activity, String id, int index, RelativeLayout container, int maxShowCount);

    void preLoadAd();

    void loadAd();

    void showAd();

    void hideAd();

    void showAd(int width, int height);
}
