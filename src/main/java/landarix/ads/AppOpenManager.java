package landarix.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.renleria.puzzlegames.AppClass;
import com.renleria.puzzlegames.BuildConfig;

/**
 * Applies custom AppOpenAd logic for the app.
 */
public class AppOpenManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = BuildConfig.AdMob_App_Open;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final AppClass myApplication;
    /**
     * Static, so the showing state is shared by every instance of this class.
     */
    private static boolean isShowingAd = false;
    private Activity currentActivity;
    private boolean createAppShowed = false;
    SharedPreferences sharedpreferences;

    /**
     * Constructor
     */
    public AppOpenManager(AppClass myApplication) {
        this.myApplication = myApplication;
        // Activity callbacks keep currentActivity up to date, because show() needs an activity.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // When NoAdsAS in AdsPreferences is true, nothing is shown, but the fetch below still
        // runs.
        sharedpreferences = myApplication.getApplicationContext().getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE);
        boolean NoAdsBought = sharedpreferences.getBoolean("NoAdsAS", false);
        Log.e("NoAdsBought", "NoAdsBought  " + NoAdsBought);

        // Every branch that does not show calls fetchAd. fetchAd returns at once while an ad is
        // held, so repeated calls do not pile up loads.
        if (!isShowingAd && isAdAvailable()) {
            if (NoAdsBought == false) {

                // Limits the launch ad to one show while onCreatedShowed stays true. With no
                // activity to show on, the ad is kept for a later call.
                if (!AppClass.onCreatedShowed && currentActivity != null) {
                    Log.e("AdsTest453", "Will show ad.");

                    FullScreenContentCallback fullScreenContentCallback =
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Set the reference to null so isAdAvailable() returns false.
                                    appOpenAd = null;
                                    // Clears the flag so a later ad can pass the guard. Nothing
                                    // here refetches; the next load comes from the next fetchAd
                                    // call.
                                    isShowingAd = false;                             }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Drops the ad so the next fetchAd loads a new one.
                                    appOpenAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    isShowingAd = true;                             }
                            };
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    // currentActivity is the last started or resumed activity and becomes null
                    // when that activity is destroyed.
                    appOpenAd.show(currentActivity);
                    // Marks the launch ad as shown, so later loads are only cached.
                    AppClass.onCreatedShowed = true;
                    AppClass.onResumeFlag = false;


                } else {
                    Log.e("AdsTest453", "On test.");
                    fetchAd();
                }
            } else {
                Log.e("AdsTest453", "On test.");
                fetchAd();
            }
        } else {
            Log.e("AdsTest453", "On test.");
            fetchAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("TestNewAds123", "onStart");
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

        // createAppShowed starts false and is not changed in this class. So every successful load
        // goes straight to showAdIfAvailable, where onCreatedShowed decides whether it is shown.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        if (!createAppShowed) {
                            showAdIfAvailable();
                        }
                        Log.e("AdsLoaded123", "ggggg");


                    }
                };
        AdRequest request = getAdRequest();
        // Loads with the application context and a portrait app-open format.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // A held ad counts as available regardless of how long ago it was loaded.
        return appOpenAd != null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity is destroyed.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }


}
