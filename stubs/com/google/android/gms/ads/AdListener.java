// Stand-in for the Google Mobile Ads SDK (an ad service, not served here and not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
