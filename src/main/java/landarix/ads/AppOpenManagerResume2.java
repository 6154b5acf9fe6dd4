package landarix.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.renleria.puzzlegames.BuildConfig;

/**
 * Keeps one app-open ad for a single activity, loaded with the unit in
 * BuildConfig.AdMob_App_Open_Resume2, and shows it when asked on whichever activity was last
 * started or resumed. fetchAd skips the request while an ad is stored and reports each load result
 * to the AppOpenAdOnLoadListener. showAdIfAvailable returns true after starting a show, or calls
 * fetchAd and returns false when it cannot show. After a shown ad is dismissed, it is discarded
 * and a fresh load begins.
 */
public class AppOpenManagerResume2
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID2 = BuildConfig.AdMob_App_Open_Resume2;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Activity myActivity;
    /**
     * Per instance, so only this object's own showing ad blocks its later show calls.
     */
    private boolean isShowingAd = false;
    /**
     * Updated by the start and resume callbacks and cleared when that same activity is destroyed;
     * show() uses this activity, not myActivity.
     */
    private Activity currentActivity;
    private AppOpenAdOnLoadListener appOpenAdOnLoadListener;

    /**
     * Constructor
     */
    public AppOpenManagerResume2(Activity myActivity, AppOpenAdOnLoadListener appOpenAdOnLoadListener) {
        this.myActivity = myActivity;
        this.appOpenAdOnLoadListener = appOpenAdOnLoadListener;
        // The ON_START handler registered here only logs.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public boolean showAdIfAvailable() {

        // Example: no ad is showing and one is stored, but currentActivity is null because its
        // activity was destroyed; the else branch runs, fetchAd sees the stored ad and returns,
        // and the ad waits for a later call.
        if (!isShowingAd && isAdAvailable() && currentActivity != null) {

            Log.e("AdsTest453", "Will show ad.   resume");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Starting a new load right after dismissal means the listener gets
                            // onAdLoaded or onAdLoadedFailed again for each ad shown.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Drops the ad so the next fetchAd loads a new one.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only when the SDK reports that the ad is on screen.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
            // true reports that show() was called; the ad can still fail to appear, which arrives
            // through onAdFailedToShowFullScreenContent.
            return true;

        } else {
            Log.e("AdsTest453", "On test.");
            fetchAd();
            return false;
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
        Log.e("AdsLoaded123", "start");

        // A request already in flight does not count as available, so repeated calls before it
        // completes each send a new one.
        if (isAdAvailable()) {
            return;
        }
        Log.e("AdsLoaded123", "start2");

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
                        // appOpenAdOnLoadListener is called without a null check in both outcomes,
                        // so it must be supplied.
                        appOpenAdOnLoadListener.onAdLoaded();
                        Log.e("loadAds", "onResume2  -  onAdLoaded");
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Nothing is stored on failure, so isAdAvailable stays false and the next
                        // call loads again.
                        appOpenAdOnLoadListener.onAdLoadedFailed();
                        Log.e("loadAds", "onResume2  -  onAdFailedToLoad");
                    }
                };
        AdRequest request = getAdRequest();
        // The context is myActivity, and the ad is requested in portrait orientation.
        AppOpenAd.load(
                myActivity, AD_UNIT_ID2, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        Log.e("AdsLoaded123", "end");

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
        // Identity check: destroying any other activity leaves currentActivity as it was.
        if (activity == currentActivity) {
            currentActivity = null;
        }
        // When its own activity is gone, this instance lets go of the process lifecycle and of
        // the activity callbacks, which would otherwise keep it and the activity alive.
        if (activity == myActivity) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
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
