/*
 * Builds a coroutine block that either shows an interstitial or presses back, and takes one of
 * three paths: shouldSkipBackAd, then the OFFER_INTERSTITIAL launch mode, then the default.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import com.zendavia.jedy_core_sdk.data.models.LaunchRouteMode
import kotlinx.coroutines.CoroutineScope

/**
 * Either shows an interstitial ad or goes back, depending on [showAd] and on the
 * launch route mode from the settings.
 */
@Suppress("DEPRECATION")
fun interstitialCoroutine(
    adManager: AdManager,
    activity: AppCompatActivity,
    showAd: Boolean
): suspend CoroutineScope.() -> Unit = {
    if (adManager.shouldSkipBackAd()) {
        if (showAd) {
            adManager.showInterstitialAd(activity, false)
        } else {
            activity.onBackPressed()
        }
        // Only this first path reports a dismissal, and it does so whether the ad was shown or
        // back was pressed.
        adManager.onInterstitialDismissed()
    } else if (adManager.settingsRepository.getAppLaunchRoutMode() == LaunchRouteMode.OFFER_INTERSTITIAL) {
        if (showAd) {
            adManager.showInterstitialAd(activity, true)
        } else {
            activity.onBackPressed()
            // In offer mode, a skip is reported only for the back press, and showing the ad passes
            // true instead of false.
            adManager.onInterstitialSkipped()
        }
    } else if (showAd) {
        adManager.showInterstitialAd(activity, false)
    } else {
        activity.onBackPressed()
    }
}
