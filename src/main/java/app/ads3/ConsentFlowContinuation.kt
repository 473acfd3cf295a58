package app.ads3

import androidx.lifecycle.LifecycleOwner
import app.ads.AdLifecycleFlow
import app.ads.BannerVisibilityCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation
import app.ads.AdsAnalyticsManager
import ads.banner.BannerRequest as AdsConfig
import ads.banner.BannerRequest

/**
 * Collects the preferences flow with this view model, config and owner, suspending while
 * collecting.
 */
suspend fun AdsViewModel.observeAdLifecycle(config: AdsConfig, lifecycleOwner: LifecycleOwner) {
    AdsAnalyticsManager.getPreferences().map { it.userState }.collect(BannerVisibilityCollector(config, this, lifecycleOwner))
}

/**
 * Banner or native ad for the request, while the user is not premium (a null request shows
 * nothing).
 */
suspend fun AdsViewModel.observeConsentFlow(request: BannerRequest?, lifecycleOwner: LifecycleOwner) {
    if (request != null) observeAdLifecycle(request, lifecycleOwner)
}

/**
 * observeAdLifecycle as a coroutine block object, as BannerLoader launches it.
 */
class ConsentFlowContinuation(
    private val request: BannerRequest,
    private val provider: AdsViewModel,
    private val lifecycleOwner: LifecycleOwner,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        provider.observeAdLifecycle(request, lifecycleOwner)
    }
}
