package app.ads3

import androidx.lifecycle.LifecycleCoroutineScope
import com.zendavia.jedy_core_sdk.data.models.InitialState
import kotlinx.coroutines.CoroutineScope

/**
 * After an interstitial was dismissed: it is used up, so the next one is loaded.
 */
class ReloadOnDismiss(
    private val provider: AdsViewModel,
    private val lifecycleScope: LifecycleCoroutineScope
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        provider.interstitial.value = InitialState
        provider.preloadInterstitial(lifecycleScope)
    }
}
