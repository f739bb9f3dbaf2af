/*
 * Holds one interstitial of an entry and forwards show and preload to it, preferring the default
 * ad when both are set.
 */
package com.velsavex.ad.applovin;

/**
 * One entry of intersitial_configs. An entry of another type than default or native has no ad and
 * does nothing.
 */
public class IntersitialAdEntity {
    public String type = "";
    /**
     * This stays -1 unless the entry's config sets it.
     */
    public int maxShowCount = -1;
    public DefaultIntersititialAd defaultIntersitialAd = null;
    public NativeIntersititialAd nativeIntersititialAd = null;

    /**
     * The ApplovinAd argument is not kept.
     */
    public IntersitialAdEntity(ApplovinAd applovinAd) {
    }

    public void showAd() {
        BaseAdEntity ad = ad();
        if (ad != null) {
            ad.showAd();
        }
    }

    public void preLoadAd() {
        BaseAdEntity ad = ad();
        if (ad != null) {
            ad.preLoadAd();
        }
    }

    /**
     * Returns null when neither ad is set, a case both callers check.
     */
    private BaseAdEntity ad() {
        return defaultIntersitialAd != null ? defaultIntersitialAd : nativeIntersititialAd;
    }
}
