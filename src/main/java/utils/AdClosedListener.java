package utils;

/**
 * Told when the house interstitial (com.belmevik.ads.InterstitialActivity) closes.
 */
public interface AdClosedListener {
    void onAdClosed();
}
