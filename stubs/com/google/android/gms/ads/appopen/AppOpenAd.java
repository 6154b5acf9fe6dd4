// Stand-in for the Google Mobile Ads SDK (an ad service, not served here and not rebuilt):
// an app-open ad for one ad unit, shown over an activity as a plain full-screen dialog.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        request.answer(context, () -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Unlike the SDK, which shows the ad full screen in its own activity, this stub shows an
     * AlertDialog owned by the given activity, closed by its button.
     */
    public void show(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("App open ad: " + adUnitId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(d -> fullScreenContentCallback.onAdDismissedFullScreenContent())
                .create();
        dialog.setOwnerActivity(activity);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullScreenContentCallback.onAdShowedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
