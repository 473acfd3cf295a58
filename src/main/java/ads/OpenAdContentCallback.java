package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import hd.wallpaper.live.parallax.Controller.AppOpenManager;

/**
 * Show events of the app-open ad: while it shows no other app-open ad starts; once it is closed (or
 * could not show) it is used up and the next one is loaded.
 */
public class OpenAdContentCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public OpenAdContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }
}
