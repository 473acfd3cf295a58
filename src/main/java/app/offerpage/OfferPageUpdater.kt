/*
 * Applies values emitted by the offer page's flows to the bound views of OfferOneTimePageActivity,
 * with the initializer creating one instance per flow under a fixed index. Purchase state swaps
 * the buy button for a progress bar, price results fill the amount texts, and booleans drive the
 * loading and button state.
 */
package app.offerpage

import android.view.View
import billing.PurchaseResult
import com.android.billingclient.api.SkuDetails
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity
import kotlinx.coroutines.flow.FlowCollector

// One collector for all offer page flows; caseIndex selects which view the emitted value updates.
class OfferPageUpdater(val activity: OfferOneTimePageActivity, val caseIndex: Int) :
    FlowCollector<Any?> {
    /**
     * The value is cast by caseIndex, so pairing an index with a flow of another type throws
     * ClassCastException on the first emission.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val resultState = value as ResultState
                if (resultState is SuccessResult) {
                    val isLoading = resultState.data == PurchaseResult.PENDING
                    // While PENDING, the button becomes INVISIBLE so that it keeps its space, and
                    // the bar shows in its place; otherwise the bar is GONE.
                    activity.offerOneTimePagePurchaseBtn.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
                    activity.offerOneTimePagePurchaseBtnPb.visibility = if (isLoading) View.VISIBLE else View.GONE

                    if (resultState.data == PurchaseResult.PURCHASED) activity.openNextScreen()
                }
            }

            1 -> {
                val resultState = value as ResultState
                if (resultState is SuccessResult) activity.offerOneTimePagePurchaseAmountOneTimeText.text =
                    (resultState.data as SkuDetails).price
            }

            2 -> {
                val resultState = value as ResultState
                // amountText wins over amount: once amountText holds a SuccessResult, a later
                // amount result leaves the struck-through text as it is.
                if (resultState is SuccessResult && activity.viewModel.amountText.flow.value !is SuccessResult) activity.offerOneTimePagePurchaseAmountText.text =
                    (resultState.data as SkuDetails).price
            }

            3 -> {
                val resultState = value as ResultState
                if (resultState is SuccessResult) activity.offerOneTimePagePurchaseAmountText.text =
                    (resultState.data as SkuDetails).price
            }

            4 -> {
                val isLoading = value as Boolean
                activity.offerOneTimePageSwipeToRefresh.isRefreshing = isLoading
                // Closing is blocked for as long as loading is true.
                activity.offerOneTimePageCloseBtn.isEnabled = !isLoading
            }

            5 -> {
                activity.offerOneTimePagePurchaseBtn.isEnabled = value as Boolean
            }

            // Every emission opens the next screen, whatever its value.
            6 -> activity.openNextScreen()
            else ->{
                activity.offerOneTimePageHeaderSubtitleText.text = value as String
            }
        }
    }
}
