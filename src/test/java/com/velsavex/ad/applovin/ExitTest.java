/*
 * Calls JNIHelper.gameExit and reads the latest Robolectric alert dialog, while exit_ad in the
 * config picks the outcome: the shipped value gives a dialog and a video request event, 0 gives
 * nothing, and 2 gives an interstitial followed by the dialog.
 */
package com.velsavex.ad.applovin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velsavex.jni.JNIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitTest extends GameTest {
    private AlertDialog exit() {
        JNIHelper.gameExit();
        idle(100);
        // Null when no alert dialog was shown in this test, which the exit_ad 0 case relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void exitAsksWithVideoEventAndConfirmFinishes() {
        startGame();
        AlertDialog dialog = exit();
        assertTrue(dialog.isShowing());
        assertEquals(1, count(scripts(), "sendEvent('ad_intersititial_video_request')"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAdTwoShowsInterstitialThenAsksZeroDoesNothing() throws Exception {
        config.put("exit_ad", 0);
        startGame();
        assertNull(exit());
        assertEquals(0, count(scripts(), "ad_intersititial_video_request"));
        // Changed after start and still obeyed, so the config is read again on each exit call.
        config.put("exit_ad", 2);
        AlertDialog dialog = exit();
        assertTrue(dialog.isShowing());
        assertEquals(1, count(scripts(), "sendEvent('0105-插屏展示成功')"));
        assertFalse(activity.isFinishing());
    }
}
