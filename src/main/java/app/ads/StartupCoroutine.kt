/*
 * With the launch-ready-only setting on, the startup block shows an interstitial directly through
 * AdsAnalyticsManager. Otherwise it launches the startup ad coroutine with step 1 on the
 * activity's lifecycleScope.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun startupCoroutine(adManager: AdManager, activity: AppCompatActivity): suspend CoroutineScope.() -> Unit = {
    if (adManager.settingsRepository.getInterstitialLaunchReadyOnly()) {
        AdsAnalyticsManager.showInterstitial(activity, true)
    } else {
        val step = startupStepCoroutine(1)
        activity.lifecycleScope.launch(block = startupAdCoroutine(adManager, true, step, activity))
    }
}
