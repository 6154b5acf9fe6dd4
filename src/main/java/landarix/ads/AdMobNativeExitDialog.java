/*
 * Binds one loaded native ad into the inflated exit-dialog layout and reports each step through
 * AdMobNativeFullScreenInterface: loaded, failed, shown, clicked and closed. The interface must be
 * set, and LoadNativeAd must have run (it stores the activity), before a load answers or a button
 * is pressed, because those callbacks dereference both fields. ShowInterstitial and
 * CloseInterstititial change showed and visibility together.
 */
package landarix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renleria.puzzlegames.R;

/**
 * A native ad shown as a full-screen exit dialog over the activity whose layout holds this view.
 * It stays hidden until ShowInterstitial. Its buttons exit the activity it was loaded for, or
 * close the dialog.
 */
public class AdMobNativeExitDialog extends FrameLayout {
    /**
     * Public and read directly by callers. ShowInterstitial sets it true and CloseInterstititial
     * sets it false.
     */
    public boolean showed = false;
    private AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    /**
     * Set only by a successful load and never reset, so it stays true after the dialog has been
     * shown and closed.
     */
    private boolean nativeAdLoaded = false;
    private Activity activity;

    public AdMobNativeExitDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.admob_native_exit_dialog, this);
        // The view starts hidden and stays so until ShowInterstitial; isVisible reads this
        // visibility, not showed.
        setVisibility(GONE);
        // Exit relies on LoadNativeAd having stored the activity, so it only works after a load
        // has been started.
        findViewById(R.id.exit_dialog_exit).setOnClickListener(v -> activity.finish());
        // Close does not hide the view itself; it only tells the interface. In ExitDialogTest the
        // dialog is hidden, with showed false, after this click.
        findViewById(R.id.exit_dialog_close).setOnClickListener(v -> adMobNativeFullScreenInterface.onInterstitialClosed());
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    public void LoadNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        // The answer comes later. On success, the headline and call-to-action text are copied into
        // the layout, and the button is registered with the ad view before setNativeAd, so that
        // the view ties clicks to this ad. Only then is the ad flagged as loaded and reported.
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    ((TextView) findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
                    Button callToAction = findViewById(R.id.ad_call_to_action);
                    callToAction.setText(nativeAd.getCallToAction());
                    NativeAdView nativeAdView = findViewById(R.id.native_ad_view);
                    nativeAdView.setCallToActionView(callToAction);
                    nativeAdView.setNativeAd(nativeAd);
                    nativeAdLoaded = true;
                    adMobNativeFullScreenInterface.onInterstitialLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure leaves nativeAdLoaded false, and the error itself is not
                        // passed on.
                        adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
                    }

                    @Override
                    public void onAdClicked() {
                        // A click on the registered call-to-action is reported as OnNativeOpened.
                        adMobNativeFullScreenInterface.OnNativeOpened();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public boolean isNativeAdLoaded() {
        return nativeAdLoaded;
    }

    public void ShowInterstitial() {
        setVisibility(VISIBLE);
        showed = true;
        // The interface hears of the show only after the view is already visible.
        adMobNativeFullScreenInterface.onInterstitalShown();
    }

    public void CloseInterstititial() {
        setVisibility(GONE);
        showed = false;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public interface AdMobNativeFullScreenInterface {
        void onInterstitialLoaded();

        void onInterstitialClosed();

        void onInterstitialFailedToLoad();

        void onInterstitalShown();

        void OnNativeOpened();
    }
}
