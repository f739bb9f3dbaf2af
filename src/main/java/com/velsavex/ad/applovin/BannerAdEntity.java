/*
 * Wraps whichever banner of an entry exists, preferring the default one, and shows it at
 * ApplovinAd's current size.
 */
package com.velsavex.ad.applovin;

import com.velsavex.common.DensityUtil;

/**
 * One entry of banner_configs. It shows its ad at the size that ApplovinAd.showBanner worked out
 * for the current location, in dp (-1 match parent, -2 wrap content).
 */
public class BannerAdEntity {
    public String type = "";
    public DefaultBannerAd defaultBannerAd = null;
    public NativeBannerAd nativeBannerAd = null;
    private final ApplovinAd applovinAd;

    public BannerAdEntity(ApplovinAd applovinAd) {
        this.applovinAd = applovinAd;
    }

    public void showAd() {
        BaseAdEntity ad = defaultBannerAd != null ? defaultBannerAd : nativeBannerAd;
        if (ad != null) {
            ad.showAd(toPx(applovinAd.location_st_banner_width), toPx(applovinAd.location_banner_height));
        }
    }

    private int toPx(int dp) {
        // Only positive sizes are scaled, e.g. 50 dp at density 2 gives 100 px; 0 and the negative
        // layout constants pass through unchanged.
        return dp > 0 ? DensityUtil.dip2px(applovinAd._app, dp) : dp;
    }
}
