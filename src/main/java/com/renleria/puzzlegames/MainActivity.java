/*
 * Hosts the main layout and hands ads to AdMobNativeExitDialogHelper: onCreate builds the helper,
 * registers this activity to receive its callbacks and starts its loads. On back, the default
 * action runs only when both the helper's onBackPressed and CallInterstitial(this, "exit") return
 * false.
 */
package com.renleria.puzzlegames;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import landarix.ads.AdMobNativeExitDialogHelper;

/**
 * The launcher activity. It loads the exit dialog when created and routes the back key through it.
 */
public class MainActivity extends Activity implements AdMobNativeExitDialogHelper.InterstitialHelperInterface {
    private static final String TAG = "MainActivity";
    AdMobNativeExitDialogHelper exitDialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        exitDialogHelper = new AdMobNativeExitDialogHelper(this);
        exitDialogHelper.setInterstitialHelperInterface(this);
        exitDialogHelper.LoadAllInterstititalsOnStart();
    }

    @Override
    public void onBackPressed() {
        // CallInterstitial is tried only if the helper did not take the press. In ExitDialogTest,
        // the first press shows the exit dialog instead of finishing.
        if (!exitDialogHelper.onBackPressed() && !exitDialogHelper.CallInterstitial(this, "exit")) {
            super.onBackPressed();
        }
    }

    @Override
    public void InterstitialClosed() {
    }

    @Override
    public void ImageUseInterstitialFinished() {
    }

    @Override
    public void OnNativeLoaded() {
        Log.d(TAG, "OnNativeLoaded");
    }

    @Override
    public void OnNativeOpened() {
        Log.d(TAG, "OnNativeOpened");
    }
}
