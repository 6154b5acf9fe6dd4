/*
 * Robolectric tests of the launch app-open ad held by AppClass.appOpenManager and of the two
 * resume managers. With the stub SDK, a load is answered on a later main-looper idle, succeeding
 * when a network is connected, and a shown ad is an AlertDialog whose message names its ad unit.
 * So the tests move time forward with idle, check shown ads with shownAd and dismiss them with
 * close. Every test starts with AppClass.onCreatedShowed true, and the launch-ad tests set it back
 * to false first.
 */
package com.renleria.puzzlegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import landarix.ads.AppOpenAdOnLoadListener;
import landarix.ads.AppOpenManagerResume;
import landarix.ads.AppOpenManagerResume2;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdsTest {
    /**
     * One mock is shared by all managers in a test, so verify counts add up across them; in the
     * Resume2 test, two managers give two onAdLoaded calls.
     */
    private final AppOpenAdOnLoadListener listener = mock(AppOpenAdOnLoadListener.class);

    @Before
    public void launchAdAlreadyShown() {
        AppClass.onCreatedShowed = true;
    }

    /**
     * Runs every task posted to the main looper, where the stub AdRequest answers loads and where
     * a dialog's dismiss listener is delivered.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears the active network in Robolectric's ConnectivityManager shadow, which the stub
     * AdRequest reads, so every later load in the test fails with a network error.
     */
    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Asserts that the latest dialog is up and is the app-open ad of adUnitId, for example the
     * message "App open ad: " plus BuildConfig.AdMob_App_Open.
     */
    private static AlertDialog shownAd(String adUnitId) {
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals("App open ad: " + adUnitId, shadowOf(ad).getMessage().toString());
        return ad;
    }

    /**
     * Pressing Close dismisses the dialog, and idle then lets the dismissal callback run, where a
     * resume manager starts its next fetch.
     */
    private static void close(AlertDialog ad) {
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void appStartShowsTheLaunchAdOverMainActivity() {
        AppClass.onCreatedShowed = false;
        // The test application must be AppClass, whose static appOpenManager already exists before
        // any activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppClass);
        assertNotNull(AppClass.appOpenManager);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog ad = shownAd(BuildConfig.AdMob_App_Open);
        assertSame(activity, ad.getOwnerActivity());
        close(ad);
    }

    @Test
    public void launchAdIsShownOnceThenLaterLoadsAreOnlyHeld() {
        AppClass.onCreatedShowed = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog ad = shownAd(BuildConfig.AdMob_App_Open);
        assertTrue(AppClass.onCreatedShowed);
        close(ad);
        // Showing used up the ad, so none is held until fetchAd runs again.
        assertFalse(AppClass.appOpenManager.isAdAvailable());

        // A load after the launch ad was shown is only kept: isAdAvailable turns true, but no new
        // dialog replaces the first one.
        AppClass.appOpenManager.fetchAd();
        idle();
        assertTrue(AppClass.appOpenManager.isAdAvailable());
        assertSame(ad, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void launchAdIsNotShownWhenNoAdsIsBought() {
        AppClass.onCreatedShowed = false;
        // The stored purchase flag stops the launch ad from showing but not from loading, as the
        // three assertions below show.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("NoAdsAS", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(AppClass.onCreatedShowed);
        assertTrue(AppClass.appOpenManager.isAdAvailable());
    }

    @Test
    public void launchAdLoadedWithoutAnActivityIsKeptForTheActivityLeftOnScreen() {
        AppClass.onCreatedShowed = false;
        // With no activity yet, the load answered here has nowhere to show and is held.
        idle();
        assertFalse(AppClass.onCreatedShowed);
        assertTrue(AppClass.appOpenManager.isAdAvailable());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first activity is destroyed, so the ad must go to the one still on screen, not to
        // the first one created.
        splash.pause().stop().destroy();
        AppClass.appOpenManager.showAdIfAvailable();
        assertSame(main, shownAd(BuildConfig.AdMob_App_Open).getOwnerActivity());
    }

    @Test
    public void resumeAdReportsItsLoadShowsAndRefetchesOnDismiss() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Registered before start and resume, so the manager receives this activity's lifecycle
        // callbacks.
        AppOpenManagerResume manager = new AppOpenManagerResume(controller.get(), listener);
        controller.get().getApplication().registerActivityLifecycleCallbacks(manager);
        controller.start().resume();
        manager.fetchAd();
        idle();
        verify(listener).onAdLoaded();

        // showAdIfAvailable returns whether an ad was shown: true here, false in the offline test.
        assertTrue(manager.showAdIfAvailable());
        AlertDialog ad = shownAd(BuildConfig.AdMob_App_Open_Resume);
        assertSame(controller.get(), ad.getOwnerActivity());
        close(ad);
        // The second onAdLoaded comes from the fetch started on dismissal, which runs during
        // close's idle.
        verify(listener, times(2)).onAdLoaded();
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void resumeAdOfflineReportsTheFailureAndShowsNothing() {
        goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppOpenManagerResume manager = new AppOpenManagerResume(activity, listener);
        // Offline, nothing can be shown, and the load's failure arrives only after idle, reported
        // once to onAdLoadedFailed.
        assertFalse(manager.showAdIfAvailable());
        idle();
        verify(listener).onAdLoadedFailed();
        assertFalse(manager.isAdAvailable());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resume2ShowsItsOwnUnitWithAShowingFlagPerInstance() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        AppOpenManagerResume2 first = new AppOpenManagerResume2(controller.get(), listener);
        AppOpenManagerResume2 second = new AppOpenManagerResume2(controller.get(), listener);
        controller.get().getApplication().registerActivityLifecycleCallbacks(first);
        controller.get().getApplication().registerActivityLifecycleCallbacks(second);
        controller.start().resume();
        first.fetchAd();
        second.fetchAd();
        idle();
        verify(listener, times(2)).onAdLoaded();

        // Each instance keeps its own showing flag, so the second shows while the first one's
        // dialog is still open.
        assertTrue(first.showAdIfAvailable());
        shownAd(BuildConfig.AdMob_App_Open_Resume2);
        assertTrue(second.showAdIfAvailable());
    }

    @Test
    public void resumeManagersLetGoOfTheProcessLifecycleWhenTheirActivityIsDestroyed() {
        // In Robolectric the process lifecycle is a LifecycleRegistry, so its observer count shows
        // each manager adding one observer when built and removing it when its activity is
        // destroyed.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = process.getObserverCount();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Application app = controller.get().getApplication();
        app.registerActivityLifecycleCallbacks(new AppOpenManagerResume(controller.get(), listener));
        app.registerActivityLifecycleCallbacks(new AppOpenManagerResume2(controller.get(), listener));
        assertEquals(observers + 2, process.getObserverCount());
        controller.pause().stop().destroy();
        assertEquals(observers, process.getObserverCount());
    }
}
