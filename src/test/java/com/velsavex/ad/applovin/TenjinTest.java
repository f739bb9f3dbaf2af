/*
 * Starts the game several times in one test and reads the TenjinSDK debug log. It checks the daily
 * connect limit, the channel passed on connect, and that tt_event is sent once across launches.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.*;

import com.velsavex.jni.JNIHelper;

import java.util.Arrays;

import org.junit.Test;

public class TenjinTest extends GameTest {
    // tenjin_init_count 2: the third start of the day does not connect
    @Test
    public void connectsByChannelAtMostCountADay() throws Exception {
        startGame();
        // Set between starts, so only the later starts see huawei, which is logged as other.
        config.put("channel", "huawei");
        startGame();
        startGame();
        assertEquals(Arrays.asList("connect tenjin-api-key googleplay", "connect tenjin-api-key other"),
                logs("TenjinSDK"));
    }

    @Test
    public void ttEventOnceAcrossLaunches() {
        startGame();
        JNIHelper.onEventObject("user_active", "{}");
        JNIHelper.onEventObject("user_active", "{}");
        startGame();
        JNIHelper.onEventObject("user_active", "{}");
        assertEquals(1, count(logs("TenjinSDK"), "eventWithName tt_event"));
    }
}
