/*
 * Updates banner visibility and then starts the banner load, both on the same lifecycle scope.
 */
package app.ads3

import androidx.lifecycle.LifecycleCoroutineScope

suspend fun AdsViewModel.runStartupAds(scope: LifecycleCoroutineScope) {
    updateBannerVisibility(scope)
    startBannerLoad(scope)
}
