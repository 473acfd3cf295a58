package app.offerpage

import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity
import kotlinx.coroutines.CoroutineScope

/** Once the one-time offer page is started: loads the offer and its prices into the view model. */
class OfferOneTimePageObserver(private val activity: OfferOneTimePageActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.load()
    }
}
