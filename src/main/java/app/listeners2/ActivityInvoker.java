/*
 * Kotlin no-argument callback whose kind picks the action. Kind 0 casts the stored activity to
 * SplashActivity and starts its ad setup. Any other kind casts it to WallpaperViewpagerActivity
 * and asks the shared ads manager to show an interstitial there. Both branches return null.
 */
package app.listeners2;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsAnalyticsManager;

import hd.wallpaper.live.parallax.Activity.SplashActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityInvoker implements Function0 {
    public final AppCompatActivity activity;
    /**
     * Must match the activity's actual type, or invoke() fails with a ClassCastException.
     */
    public final int kind;

    public ActivityInvoker(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        AppCompatActivity appCompatActivity = this.activity;
        switch (i) {
            case 0:
                int defaultValue = SplashActivity.defaultValue;
                ((SplashActivity) appCompatActivity).initAds();
                return null;
            default:
                int defaultFlag = WallpaperViewpagerActivity.DEFAULT_FLAG;
                WallpaperViewpagerActivity wallpaperViewpagerActivity = (WallpaperViewpagerActivity) appCompatActivity;
                wallpaperViewpagerActivity.getClass();
                AdsAnalyticsManager.Companion.getInstance().showInterstitial(wallpaperViewpagerActivity, false);
                return null;
        }
    }
}
