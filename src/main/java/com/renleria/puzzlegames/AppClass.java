/*
 * Sets up process-wide ad and analytics services at application start: the Mobile Ads SDK is
 * initialized, an app-open ad manager is created, kept in a static field and told to load, and
 * Flurry analytics is started. The two static flags are shared with that manager, which reads or
 * sets them around the launch ad.
 */
package com.renleria.puzzlegames;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import landarix.ads.AppOpenManager;

public class AppClass extends Application {

    public static AppOpenManager appOpenManager;
    public static boolean onResumeFlag = false;
    /**
     * Becomes true once the launch ad is shown; while it stays true, the manager does not show
     * that ad again.
     */
    public static boolean onCreatedShowed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(AppClass.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        appOpenManager = new AppOpenManager(AppClass.this);
        appOpenManager.fetchAd();

        new FlurryAgent.Builder()
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(Log.ERROR)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .build(this, BuildConfig.Analytics);

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate runs.
        MultiDex.install(this);
    }


}
