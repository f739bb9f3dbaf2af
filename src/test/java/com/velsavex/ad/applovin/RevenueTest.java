/*
 * Makes paid impressions by showing banners, each expected as one ad_impression of 0.004 USD in
 * the Firebase log. It checks the daily LTV threshold events and the one-cent total event that a
 * remote thresholdConfig enables. The remote defaults are reset after each test, so the next one
 * starts without thresholds.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.*;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velsavex.jni.JNIHelper;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class RevenueTest extends GameTest {
    @After
    public void resetRemote() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of());
    }

    // n more paid impressions (banners), then the Firebase log so far
    private static List<String> paid(int n) {
        for (int i = 0; i < n; i++) {
            JNIHelper.showBanner("{\"location\":\"home\"}");
            idle(100);
        }
        return logs("FirebaseAnalytics");
    }

    private static long impressions(List<String> log) {
        return log.stream().filter(m -> m.contains("ad_impression") && m.contains("value=0.004")
                && m.contains("currency=USD")).count();
    }

    @Test
    public void thresholdsFireOncePerDayAndTheTotalIsReportedAtOneCent() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("thresholdConfig", "0.001,0.002"));
        startGame();
        // Trace: one impression makes the total 0.004, which passes both 0.001 and 0.002, so each
        // Top event fires once.
        List<String> log = paid(1);
        assertEquals(1, impressions(log));
        assertEquals(1, count(log, "AdLTV_OneDay_Top50Percent"));
        assertEquals(1, count(log, "AdLTV_OneDay_Top40Percent"));
        // The second impression fires neither Top event again, because each fires once per day.
        log = paid(1);
        assertEquals(2, count(log, "AdLTV_OneDay_Top"));
        assertEquals(0, count(log, "Total_Ads_Revenue_001"));
        // Three impressions make 0.012, the first total past 0.01, so the one-cent event fires; at
        // the fourth, 0.016, it does not fire again.
        log = paid(1);
        assertEquals(1, count(log, "Total_Ads_Revenue_001"));
        log = paid(1);
        assertEquals(4, impressions(log));
        assertEquals(1, count(log, "Total_Ads_Revenue_001"));
    }

    @Test
    public void withoutThresholdConfigNothingIsTotalled() {
        startGame();
        List<String> log = paid(3);
        assertEquals(3, impressions(log));
        assertEquals(0, count(log, "AdLTV") + count(log, "Total_Ads"));
    }
}
