package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Controller.AppOpenManager;

/**
 * Load result of the Ad Manager app-open ad (AppOpenManager's fallback): a loaded ad is kept with its
 * load time, which starts the four-hour expiry.
 */
public class AdManagerOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AdManagerOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd ad) {
        super.onAdLoaded(ad);
        manager.appOpenAd = ad;
        manager.loadTime = System.currentTimeMillis();
        AppUtils.logEvent("Ad Manager Advertise", "Ad Manager Open Ad", "onAppOpenAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AppUtils.logEvent("Ad Manager Advertise", "Ad Manager Open Ad", "onAppOpenAdFailedToLoad");
    }
}
