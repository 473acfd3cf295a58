package app.ads3

import androidx.lifecycle.LifecycleOwner
import app.ads.AdLifecycleFlow
import app.ads.AdsAnalyticsManager
import app.ads4.AdsConfig

/**
 * Collects the preferences flow with this view model, config and owner, suspending while
 * collecting.
 */
suspend fun AdsViewModel.observeAdLifecycle(config: AdsConfig, lifecycleOwner: LifecycleOwner) {
    AdsAnalyticsManager.getPreferences().collect(AdLifecycleFlow(config, this, lifecycleOwner, 1))
}
