/*
 * Loads and shows an app-open ad when the whole process returns to the foreground, and tracks
 * which activity is in front. The constructor subscribes this object to per-activity callbacks,
 * which keep currentActivity, mainActivity and isChargingShowing current, and to the process
 * lifecycle, whose start event calls onStart. onStart shows the cached ad on currentActivity when
 * it is fresh and no application flag blocks it; otherwise it calls loadAd. loadAd requests an
 * AdMob unit first and falls back to loadAdManagerAd when no AdMob id is stored or that request
 * fails. Both loaders refuse once three ads have been shown.
 */
package hd.wallpaper.live.parallax.Controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdManagerOpenAdCallback;
import ads.OpenAdContentCallback;

import app.ui.util.AppUtils;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Activity.ChargingShowActivity;
import hd.wallpaper.live.parallax.Activity.HomeActivity;
import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import hd.wallpaper.live.parallax.Activity.SearchActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.MyWallsApplication;

import prefs.AppPreferences;

import utils.LinkUtils;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Cached ad. The AdMob callback in loadAd sets it on success, and it stays null until a load
     * succeeds.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public MyWallsApplication application;
    /**
     * Static, so every instance shares it. onStart shows nothing while it is true.
     */
    public static boolean isAdShowing = false;
    /**
     * Epoch milliseconds of the last AdMob load success. isAdAvailable measures the ad's age from
     * it.
     */
    public long loadTime = 0L;
    public boolean isLoadingAd = false;
    /**
     * -1 means no timing is pending. Any other value makes the next onActivityResumed log the time
     * elapsed since it and then reset it to -1.
     */
    public long startTime = -1L;
    public long lastShownTime = -1L;

    /**
     * currentActivity is the activity most recently started or resumed, and onStart shows the ad
     * on it. It becomes null whenever any activity is destroyed.
     */
    public Activity currentActivity, mainActivity;
    /**
     * Counts show calls in this process. At 3, both loadAd and loadAdManagerAd return without
     * requesting.
     */
    public int showCount;
    public boolean isChargingShowing;

    /**
     * Registering with ProcessLifecycleOwner makes onStart run once when the app as a whole comes
     * to the foreground, not once per activity.
     */
    public AppOpenManager(MyWallsApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        showCount = 0;
    }

    public final void loadAd() {
        // Checking freshness first keeps a usable cached ad from being replaced. The later guards
        // skip the request when offline, ad-free or capped.
        if (isAdAvailable()) {
            return;
        }
        if (!LinkUtils.isOnline(MyWallsApplication.appContext)) {
            return;
        }
        if (MyWallsApplication.instance.isAdFree()) {
            return;
        }
        if (showCount >= 3) {
            return;
        }
        // Clears any pending timing, so a later resume logs nothing until startTime is set again.
        startTime = -1L;
        String adId = AppPreferences.getInstance(MyWallsApplication.appContext).getString("admob_open_ad_id");
        // With no AdMob id stored, the Ad Manager path is tried instead, subject to its own
        // guards.
        if (LinkUtils.isEmpty(adId)) {
            loadAdManagerAd();
            return;
        }

        // Each call replaces the stored callback. Only the latest request's callback is kept in
        // the field.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                loadTime = System.currentTimeMillis();
                AppUtils.logEvent("admob Advertise", "Admob Open Ad", "onAppOpenAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppUtils.logEvent("admob Advertise", "Admob Open Ad", "onAppOpenAdFailedToLoad");
                // A failed AdMob load falls back to Ad Manager. That method may still return
                // without requesting, for example when it is disabled or no id is stored.
                loadAdManagerAd();
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, adId,
                request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public final boolean isAdAvailable() {
        // A loaded ad is treated as expired after four hours.
        return appOpenAd != null && System.currentTimeMillis() - loadTime < 14400000L;
    }

    public final void loadAdManagerAd() {
        // Proceeds only when LinkUtils.isAdManagerEnabled returns true. It also does not check
        // isAdFree, unlike loadAd.
        if (!LinkUtils.isAdManagerEnabled()) {
            return;
        }
        if (isAdAvailable()) {
            return;
        }
        if (!LinkUtils.isOnline(MyWallsApplication.appContext)) {
            return;
        }
        if (showCount >= 3) {
            return;
        }
        String adId = AppPreferences.getInstance(MyWallsApplication.appContext).getString("am_open_id");
        if (LinkUtils.isEmpty(adId)) {
            return;
        }
        // The callback receives this manager.
        loadCallback = new AdManagerOpenAdCallback(this);

        AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
        AppOpenAd.load(application, adId,
                adManagerAdRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // skipNextStart suppresses exactly one foreground return, including the fallback load, and
        // is then cleared.
        if (MyWallsApplication.instance.skipNextStart) {
            MyWallsApplication.instance.skipNextStart = false;
        } else if (!MyWallsApplication.instance.appOpenDisabled
                && !MyWallsApplication.instance.appOpenSuspended
                && !MyWallsApplication.instance.isAdFree()
                && !isChargingShowing) {
            // skipNextAppOpen is only consumed when the other conditions allow an ad. For example,
            // if it is set while isChargingShowing is true, it stays set until a later eligible
            // start skips one show and one load.
            if (MyWallsApplication.instance.skipNextAppOpen) {
                MyWallsApplication.instance.skipNextAppOpen = false;
            } else if (!isAdShowing && isAdAvailable()) {
                Log.d("AppOpenManager", "Will show ad.");
                FullScreenContentCallback fullScreenContentCallback =
                        new OpenAdContentCallback(this);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
                showCount++;
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                // This branch is also reached while an ad is showing. loadAd then returns early if
                // the cached ad is still fresh.
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d("AppOpenManager", "onActivityCreated:" + activity);
        // Reflects only the most recently created activity, so creating any other activity clears
        // the flag.
        if (activity instanceof ChargingShowActivity) {
            isChargingShowing = true;
        } else {
            isChargingShowing = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // mainActivity changes only for these six types. It keeps the last of them while other
        // activities come and go.
        if (activity != null && activity instanceof HomeActivity) {
            mainActivity = activity;
        } else if (activity != null && activity instanceof WallpaperViewpagerActivity) {
            mainActivity = activity;
        } else if (activity != null && activity instanceof ChargingLiveActivity) {
            mainActivity = activity;
        } else if (activity != null && activity instanceof LiveWallActivity) {
            mainActivity = activity;
        } else if (activity != null && activity instanceof ParallaxActivity) {
            mainActivity = activity;
        } else if (activity != null && activity instanceof SearchActivity) {
            mainActivity = activity;
        }
        Log.d("AppOpenManager", "onActivityStarted:" + currentActivity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManager", "onActivityResumed:" + currentActivity);
        // Logs the elapsed time once per pending startTime, then resets it so repeated resumes do
        // not log again.
        if (startTime != -1L) {
            long currentMillis = System.currentTimeMillis();
            long allTime = currentMillis - startTime;
            String time = LinkUtils.formatDuration(allTime);
            String finalTime = "" + time;
            Log.d("AppOpenManager", "onActivityResumed:" + finalTime);
            startTime = -1L;
            AppUtils.logEvent("", finalTime, "AppOpen");
        }
        // AdActivity is the Google Mobile Ads full-screen activity. When it resumes with
        // interstitialStartTime set, the elapsed time is logged as "Interstitial Other" and the
        // start time is cleared.
        if (currentActivity instanceof AdActivity) {
            if (MyWallsApplication.instance.interstitialStartTime != -1L) {
                long currentMillis = System.currentTimeMillis();
                long allTime = currentMillis - MyWallsApplication.instance.interstitialStartTime;
                String time = LinkUtils.formatDuration(allTime);
                String finalTime = "" + time;
                Log.d("AppOpenManager", "onActivityResumed:" + finalTime);
                MyWallsApplication.instance.interstitialStartTime = -1L;
                AppUtils.logEvent("", finalTime, "Interstitial Other");
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("AppOpenManager", "onActivityStopped");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("AppOpenManager", "onActivityPaused");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs for any destroyed activity, even one that is not in front. currentActivity stays
        // null until the next start or resume.
        currentActivity = null;
        Log.d("AppOpenManager", "onActivityDestroyed");
        isChargingShowing = false;
    }
}
