package landarix.ads;

/**
 * Told of each load that AppOpenManagerResume or AppOpenManagerResume2 starts.
 */
public interface AppOpenAdOnLoadListener {
    void onAdLoaded();

    void onAdLoadedFailed();
}
