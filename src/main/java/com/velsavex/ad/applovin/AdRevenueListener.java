/*
 * Turns each paid impression of a banner or native ad into an ad_impression event with network,
 * format, ad unit and revenue in USD, then passes the same revenue to ApplovinAd.
 */
package com.velsavex.ad.applovin;

import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Paid impressions of the banners and icons, reported as the interstitials report theirs.
 */
class AdRevenueListener implements MaxAdRevenueListener {
    private final ApplovinAd applovinAd;

    AdRevenueListener(ApplovinAd applovinAd) {
        this.applovinAd = applovinAd;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The revenue is read once here and feeds both the event and the ApplovinAd report, so the
        // two always agree.
        double revenue = ad.getRevenue();
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getDisplayName());
        params.putString("ad_unit_name", ad.getAdUnitId());
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        applovinAd.mFirebaseAnalytics.logEvent("ad_impression", params);
        applovinAd.reportAdImpressionRevenue(revenue);
    }
}
