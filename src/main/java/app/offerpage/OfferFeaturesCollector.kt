package app.offerpage

import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity
import features.FeatureAdapter
import kotlinx.coroutines.CoroutineScope

/** Shows the one-time offer page's feature list in [adapter] as the view model has it. */
class OfferFeaturesCollector(
    private val adapter: FeatureAdapter,
    private val activity: OfferOneTimePageActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.features.flow.collect { adapter.submitList(it) }
    }
}
