package app.ads3

import com.zendavia.jedy_core_sdk.data.models.ResultState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the load states of an ad chain in the provider. Kind 1 is the interstitial
 * (LoadAdsFlow): loading, then SuccessResult with the ad or ErrorResult.
 */
class AdStateCollector(
    private val provider: AdsViewModel,
    private val kind: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (kind == 1 && value is ResultState) provider.interstitial.value = value
    }
}
