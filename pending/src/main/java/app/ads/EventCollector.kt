/*
 * Turns a pair of result states into an interstitial attempt, then reports whether an ad was shown
 * and cancels the given scope. When both results succeed, it first tries an ad that can already be
 * shown and otherwise loads one. If only the first succeeds, it can only load an ad. If only the
 * second succeeds, it can only use an ad that is already available.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(
    private val callback: suspend (Boolean) -> Unit,
    private val viewModel: InterstitialManager,
    private val activity: AppCompatActivity,
    private val checkPurchaseIfOfferSkipped: Boolean,
    private val coroutineScope: CoroutineScope
) : FlowCollector<Pair<ResultState, ResultState>> {
    /**
     * A pair that matches none of the four success and error combinations does nothing, so
     * collection goes on until a later pair settles.
     */
    override suspend fun emit(value: Pair<ResultState, ResultState>) {
        val first = value.first
        val second = value.second
        val shouldInvoke: Boolean
        if (first is SuccessResult && second is SuccessResult) {
            if (viewModel.canShowInterstitial()) {
                viewModel.showInterstitial(activity, checkPurchaseIfOfferSkipped)
                shouldInvoke = true
            } else if (viewModel.loadInterstitial(activity)) {
                viewModel.showLoadedInterstitial(activity, checkPurchaseIfOfferSkipped)
                shouldInvoke = true
            } else {
                shouldInvoke = false
            }
            callback(shouldInvoke)
            // Cancelling the scope after the callback stops further collection of the flow.
            coroutineScope.cancel()
        } else if (first is SuccessResult && second is ErrorResult) {
            if (viewModel.loadInterstitial(activity)) {
                viewModel.showLoadedInterstitial(activity, checkPurchaseIfOfferSkipped)
                shouldInvoke = true
            } else {
                shouldInvoke = false
            }
            callback(shouldInvoke)
            coroutineScope.cancel()
        } else if (first is ErrorResult && second is SuccessResult) {
            if (viewModel.canShowInterstitial()) {
                viewModel.showInterstitial(activity, checkPurchaseIfOfferSkipped)
                shouldInvoke = true
            } else {
                shouldInvoke = false
            }
            callback(shouldInvoke)
            coroutineScope.cancel()
        } else if (first is ErrorResult && second is ErrorResult) {
            // With both results failed, no ad is tried and the caller is told false.
            callback(false)
            coroutineScope.cancel()
        }
    }
}
