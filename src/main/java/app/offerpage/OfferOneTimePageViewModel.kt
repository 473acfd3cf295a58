package app.offerpage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.obvato.coroutine.SettingsRepository
import billing.InAppPurchaseManager
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.InitialState
import com.zendavia.jedy_core_sdk.data.models.OfferFeature
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.android.billingclient.api.SkuDetails
import hd.wallpaper.live.parallax.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.threeten.bp.Duration
import org.threeten.bp.Instant

/**
 * State of the one-time offer page: the one-time product (ONETIME_DEFAULT_SKU) with its price, the
 * regular price it is compared with (DEFAULT_SKU, FULL_PRICE_SKU), how long the offer lasts, and
 * the purchase's progress.
 */
class OfferOneTimePageViewModel(application: Application) : AndroidViewModel(application) {

    /** The one-time product's details (SkuDetails) once loaded. */
    val offerProduct = UiState<ResultState>(InitialState)

    /** The purchase started on this page: PENDING, then PURCHASED or NOT_PURCHASED. */
    val purchaseState = UiState<ResultState>(InitialState)

    /** The one-time price. */
    val price = UiState<ResultState>(InitialState)

    /** The regular price, shown struck through; [amountText] wins when both are known. */
    val amount = UiState<ResultState>(InitialState)
    val amountText = UiState<ResultState>(InitialState)

    val loading = UiState(false)
    val buttonEnabled = UiState(false)

    /** Emits when there is nothing to offer, so the page goes on to the next screen. */
    val purchaseDone = Holder()

    val subtitle = UiState("")

    val features = UiState<List<OfferFeature>>(emptyList())

    /** Set while the page hands over to the next screen (shows the loading state). */
    val isLoading: MutableStateFlow<Boolean> get() = loading.flow

    class Holder {
        val flow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    }

    suspend fun load() {
        loading.flow.value = true
        features.flow.value = offerFeatures(getApplication())
        val settings = SettingsRepository.getInstance(getApplication())
        val manager = InAppPurchaseManager.getInstance()
        val oneTimeSku = settings.getOneTimeDefaultSku()
        val offer = manager.getSkuDetails(oneTimeSku)
        val offerResult = if (offer != null) SuccessResult(offer) else ErrorResult(IllegalStateException("No product $oneTimeSku"))
        offerProduct.flow.value = offerResult
        price.flow.value = offerResult
        amount.flow.value = result(manager.getSkuDetails(settings.getDefaultSku()))
        amountText.flow.value = result(manager.getSkuDetails(settings.getFullPriceSku()))
        val endTime = settings.getOfferOneTimeEndTime()
        if (endTime > 0L) {
            val left = Duration.between(Instant.now(), Instant.ofEpochMilli(endTime))
            if (!left.isNegative) {
                subtitle.flow.value = getApplication<Application>().getString(
                    R.string.jedy_apps_sdk_offer_one_time_page_ends_in, left.toHours(), left.toMinutes() % 60
                )
            }
        }
        buttonEnabled.flow.value = offer != null
        loading.flow.value = false
        if (offer == null) {
            purchaseDone.flow.tryEmit(Unit)
        }
    }

    private fun result(details: SkuDetails?): ResultState =
        if (details != null) SuccessResult(details) else ErrorResult(IllegalStateException("No product"))

    /** Follows the purchase just started (PurchaseServiceProvider) in [purchaseState]. */
    suspend fun followPurchase() {
        InAppPurchaseManager.getInstance().purchaseState.collect { purchaseState.flow.value = it }
    }
}
