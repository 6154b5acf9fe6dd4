// Stand-in for the Google Mobile Ads SDK (an ad service, not served here and not rebuilt).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
