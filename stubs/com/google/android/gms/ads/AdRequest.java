// Stand-in for the Google Mobile Ads SDK (an ad service, not served here and not rebuilt):
// only the members that this app calls, and the load rule that its ads share.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * Answers a load later on the main thread, never inside the call: loaded when there is an
     * active network connection, else a network error.
     */
    public void answer(Context context, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error"));
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
