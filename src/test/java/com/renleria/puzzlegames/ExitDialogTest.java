/*
 * Robolectric tests of the native exit dialog inside MainActivity, driven only through
 * onBackPressed and the dialog's buttons. Callbacks are checked through the newest log line under
 * the "MainActivity" tag. As in AppOpenAdsTest, every test starts with AppClass.onCreatedShowed
 * true.
 */
package com.renleria.puzzlegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import landarix.ads.AdMobNativeExitDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Before
    public void launchAdAlreadyShown() {
        AppClass.onCreatedShowed = true;
    }

    /**
     * Returns the message of the newest entry; it throws if MainActivity has logged nothing.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MainActivity");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void backShowsTheLoadedDialogAndItsButtonsOpenTheAdOrExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No explicit idle is needed here, because the native load has been answered and reported
        // by the time setup returns.
        assertEquals("OnNativeLoaded", lastLog());
        AdMobNativeExitDialog dialog = activity.findViewById(R.id.native_exit_dialog);
        assertFalse(dialog.isVisible());

        activity.onBackPressed();
        assertTrue(dialog.isVisible());
        assertEquals("Native ad: " + BuildConfig.ADMOB_EXIT_NATIVE,
                ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
        // The click goes through NativeAdView to the loader's onAdClicked and reaches MainActivity
        // as OnNativeOpened.
        dialog.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals("OnNativeOpened", lastLog());

        // The second back hides the open dialog and the third shows it again, so that Exit is
        // pressed on a shown dialog.
        activity.onBackPressed();
        assertFalse(dialog.isVisible());
        activity.onBackPressed();
        assertTrue(activity.exitDialogHelper.isShowed());
        dialog.findViewById(R.id.exit_dialog_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonHidesTheDialogAndKeepsTheActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdMobNativeExitDialog dialog = activity.findViewById(R.id.native_exit_dialog);
        activity.onBackPressed();
        dialog.findViewById(R.id.exit_dialog_close).performClick();
        assertFalse(dialog.isVisible());
        assertFalse(dialog.showed);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineBackFinishesAtOnce() {
        AppOpenAdsTest.goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline, the load has already failed by the end of setup, so back finds no dialog and no
        // interstitial and falls through to finishing.
        assertFalse(activity.exitDialogHelper.isLoading());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
