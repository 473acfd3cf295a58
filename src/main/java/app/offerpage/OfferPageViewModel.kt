package app.offerpage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.obvato.coroutine.SettingsRepository
import billing.InAppPurchaseManager
import com.android.billingclient.api.BillingClient
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.InitialState
import com.zendavia.jedy_core_sdk.data.models.LoadingState
import com.zendavia.jedy_core_sdk.data.models.OfferFeature
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * State of the subscription offer page: the premium features, the subscription (DEFAULT_SKU) and
 * its price as Play reports them, and whether it can be bought now.
 */
class OfferPageViewModel(application: Application) : AndroidViewModel(application) {

    /** Set while the page hands over to the next screen. */
    val isLoading = MutableStateFlow(false)

    val featuresState = UiState<List<OfferFeature>>(emptyList())

    /** The subscription's details (SkuDetails) once loaded. */
    val offerState = UiState<ResultState>(InitialState)

    val priceState = UiState<ResultState>(InitialState)

    /** Whether the purchase button can be used. */
    val buttonState = UiState(false)

    /** Whether the subscription starts with a free trial. */
    val trialState = UiState(false)

    init {
        viewModelScope.launch { load() }
    }

    suspend fun load() {
        featuresState.flow.value = offerFeatures(getApplication())
        offerState.flow.value = LoadingState
        val sku = SettingsRepository.getInstance(getApplication()).getDefaultSku()
        val details = InAppPurchaseManager.getInstance().getSkuDetails(sku, BillingClient.SkuType.SUBS)
        val result = if (details != null) SuccessResult(details) else ErrorResult(IllegalStateException("No product $sku"))
        offerState.flow.value = result
        priceState.flow.value = result
        buttonState.flow.value = details != null
    }
}
