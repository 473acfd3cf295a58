/*
 * Hands the first settled purchase state to InterstitialManager.handlePurchaseResult, then cancels
 * the given scope to end collection.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import app.billing.PurchaseResult
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class PurchaseStateCollector(
    private val viewModel: InterstitialManager,
    private val activity: AppCompatActivity,
    private val showAdIfPurchased: Boolean,
    private val coroutineScope: CoroutineScope
) : FlowCollector<ResultState> {
    override suspend fun emit(value: ResultState) {
        if (value is SuccessResult) {
            // This is an identity comparison, so only the PURCHASED instance counts as bought, and
            // any other success data is passed as not purchased.
            val purchased = value.data === PurchaseResult.PURCHASED
            InterstitialManager.handlePurchaseResult(viewModel, activity, purchased, showAdIfPurchased)
            coroutineScope.cancel()
        } else if (value is ErrorResult) {
            // An error is reported as not purchased. States that are neither success nor error are
            // ignored, and collection continues.
            InterstitialManager.handlePurchaseResult(viewModel, activity, false, showAdIfPurchased)
            coroutineScope.cancel()
        }
    }
}
