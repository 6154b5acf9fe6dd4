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
 * Loads an app-open ad for one activity and shows it on demand on the activity that was last
 * started or resumed. fetchAd requests an ad only while none is stored, keeps the result and
 * reports success or failure to the AppOpenAdOnLoadListener. showAdIfAvailable shows the stored ad
 * when allowed and returns true; otherwise it calls fetchAd and returns false. Dismissing a shown
 * ad clears it and loads the next, so at most one ad is held at a time.
 */
public class AppOpenManagerResume
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = BuildConfig.AdMob_App_Open_Resume;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Activity myActivity;
    /**
     * Static, so while an ad from any instance of this class is on screen, every instance refuses
     * to show.
     */
    private static boolean isShowingAd = false;
    /**
     * Set on each start or resume callback and cleared when that activity is destroyed; the ad is
     * shown on this activity.
     */
    private Activity currentActivity;
    private AppOpenAdOnLoadListener appOpenAdOnLoadListener;

    /**
     * Constructor
     */
    public AppOpenManagerResume(Activity myActivity, AppOpenAdOnLoadListener appOpenAdOnLoadListener) {
        this.myActivity = myActivity;
        this.appOpenAdOnLoadListener = appOpenAdOnLoadListener;
        // The only process-lifecycle handler here, onStart, just logs.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public boolean showAdIfAvailable() {

        // Example: an ad is stored but currentActivity is null; the else branch runs, fetchAd
        // returns at once because an ad is held, and false comes back with the ad kept for a later
        // call.
        if (!isShowingAd && isAdAvailable() && currentActivity != null) {

            Log.e("AdsTest453", "Will show ad.   resume");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Drops the ad so the next fetchAd loads a new one.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag is set from the SDK's report that the ad is on screen, not
                            // when show() is called.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
            // true means show() was called; a failure to appear arrives later through
            // onAdFailedToShowFullScreenContent.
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

        // Only a stored ad stops a request; a load still in progress does not, so calls made
        // before it finishes each send their own request.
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
                        // The listener must not be null, since both load outcomes call it
                        // directly.
                        appOpenAdOnLoadListener.onAdLoaded();
                        Log.e("loadAds", "onResume  -  onAdLoaded");
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // appOpenAd stays null here, so the next fetchAd or showAdIfAvailable call
                        // requests again.
                        appOpenAdOnLoadListener.onAdLoadedFailed();
                        Log.e("loadAds", "onResume  -  onAdFailedToLoad");
                    }
                };
        AdRequest request = getAdRequest();
        // Uses the owning activity as context and asks for a portrait ad.
        AppOpenAd.load(
                myActivity, AD_UNIT_ID, request,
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
        // Compared by identity, so destroying some other activity leaves currentActivity
        // unchanged.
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
