/*
 * Suspend function object that runs two provider steps in order on the owner's lifecycle scope: it
 * waits for the network, then refreshes the free state.
 */
package app.ads3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope

class LifecycleAdsRunner(
    private val adsProvider: AdsViewModel,
    private val owner: LifecycleOwner
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        adsProvider.waitForNetwork(owner.lifecycleScope)
        adsProvider.refreshFreeState(owner.lifecycleScope)
    }
}
