package app.offerpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity

/** Makes the one-time offer page's view model for [activity]. */
class OfferOneTimePageFactory(private val activity: OfferOneTimePageActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OfferOneTimePageViewModel(activity.application) as T
}
