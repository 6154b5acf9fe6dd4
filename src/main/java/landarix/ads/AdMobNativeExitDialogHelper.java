/*
 * Drives a native ad view in the activity layout that serves as an exit dialog. A load finds the
 * view, attaches a listener and requests an ad with the exit-native unit from BuildConfig.
 * Listener events update isLoading, and the loaded and opened events are passed on to the
 * InterstitialHelperInterface. CallInterstitial shows a loaded ad or else starts another load, and
 * onBackPressed closes the view while it is visible. When the view reports closing, the helper
 * drops its reference, so the next load looks the view up and wires it again.
 */
package landarix.ads;

import android.app.Activity;
import android.util.Log;

import com.renleria.puzzlegames.BuildConfig;
import com.renleria.puzzlegames.R;

public class AdMobNativeExitDialogHelper {
    public boolean showed = false;
    public Activity activityInstance = null;
    AdMobNativeExitDialog adMobNativeFullScreenInterstitial;
    public boolean isLoading = false;
    InterstitialHelperInterface interstitialHelperInterface;

    public AdMobNativeExitDialogHelper(Activity activity) {
        activityInstance = activity;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }

    /**
     * Returns true, and sets showed, only when an ad was already loaded and has now been shown;
     * otherwise a load has been started and the caller gets false.
     */
    public boolean CallInterstitial(Activity activity, String Placement) {
        if (CustomNativeInterstitialReadyAnPlayed()) {
            showed = true;
            return true;
        }
        return false;
    }

    public void closeAdmobNative() {
        if (adMobNativeFullScreenInterstitial != null) {
            showed = false;
            adMobNativeFullScreenInterstitial.CloseInterstititial();
        }
    }

    public boolean isShowed() {
        if (adMobNativeFullScreenInterstitial != null) {
            return adMobNativeFullScreenInterstitial.showed;
        } else
            return false;
    }

    /**
     * Needs a view with id native_exit_dialog in the activity's current layout. The lookup and
     * listener set-up happen only while no view is held, but an ad request is sent on every call.
     */
    private void loadNativeFullScreenInterstitial() {
        if (activityInstance != null) {
            if (adMobNativeFullScreenInterstitial == null) {
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_exit_dialog);
                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeExitDialog.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialLoaded() {
                        isLoading = false;
                        // setInterstitialHelperInterface must have been called before a load
                        // finishes or the ad is opened, since both callbacks use the field
                        // directly.
                        interstitialHelperInterface.OnNativeLoaded();
                    }

                    @Override
                    public void onInterstitialClosed() {
                        adMobNativeFullScreenInterstitial.CloseInterstititial();
                        // After the reference is dropped, isShowed and onBackPressed return false
                        // until the next load looks the view up again.
                        adMobNativeFullScreenInterstitial = null;
                    }

                    @Override
                    public void onInterstitialFailedToLoad() {
                        isLoading = false;
                        Log.e("!!!!!", "onInterstitialFailedToLoad: ");
                    }

                    @Override
                    public void onInterstitalShown() {
                    }

                    @Override
                    public void OnNativeOpened() {
                        interstitialHelperInterface.OnNativeOpened();
                    }
                });
            }
            isLoading = true;
            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, BuildConfig.ADMOB_EXIT_NATIVE);

        }
    }

    private boolean CustomNativeInterstitialReadyAnPlayed() {
        boolean isAvailable = false;
        if (adMobNativeFullScreenInterstitial != null) {
            if (adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {
                adMobNativeFullScreenInterstitial.ShowInterstitial();
                isAvailable = true;
            }
        }
        if (!isAvailable) {
            loadNativeFullScreenInterstitial();
        }
        return isAvailable;
    }

    /**
     * Returns true only when the view was visible and has now been closed, so the caller can treat
     * the back press as handled.
     */
    public boolean onBackPressed() {
        if (adMobNativeFullScreenInterstitial != null) {
            if (adMobNativeFullScreenInterstitial.isVisible()) {
                adMobNativeFullScreenInterstitial.CloseInterstititial();
                return true;
            }
        }
        return false;
    }

    public void closeAd() {

    }

    public interface InterstitialHelperInterface {
        void InterstitialClosed();

        void ImageUseInterstitialFinished();

        void OnNativeLoaded();

        void OnNativeOpened();
    }

}
