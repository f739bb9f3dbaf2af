// Stand-in for AppLovin MAX (a loaded ad): fixed network and revenue.
package com.applovin.mediation;

import java.util.concurrent.atomic.AtomicInteger;

public class MaxAd {
    // The stand-in's fixed revenue per impression, in USD.
    public static final double REVENUE = 0.004;
    private static final AtomicInteger counter = new AtomicInteger();

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String creativeId = "creative-" + counter.incrementAndGet();

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() { return adUnitId; }
    public MaxAdFormat getFormat() { return format; }
    public String getNetworkName() { return "stand-in"; }
    public String getPlacement() { return null; }
    public String getCreativeId() { return creativeId; }
    /**
     * Every ad here reports the same 0.004 USD, whereas MAX reports revenue per impression.
     */
    public double getRevenue() { return REVENUE; }
}
