// Stand-in for Google Mobile Ads (AdMob) AppOpenAd: a load gives a blank ad (posted to the main thread);
// show reports shown and an impression at once, then dismissed (posted).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;
    /** Number of app-open ads shown (for tests). */
    public static int shownCount = 0;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    public AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Context, request and orientation are ignored and the load never fails, whereas the SDK
     * fetches an ad and can report onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation, AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new AppOpenAd(adUnitId)));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * No activity is opened and the activity is unused; dismissal follows without any user action.
     */
    public void show(Activity activity) {
        shownCount++;
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
