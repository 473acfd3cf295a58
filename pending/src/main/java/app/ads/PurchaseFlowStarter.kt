/*
 * Starts collecting purchase state unless a purchase is already active. When ContextUtils reports
 * the activity unavailable, it may show an ad instead of collecting.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import app.billing.PurchaseServiceProvider
import app.util.ContextUtils
import kotlinx.coroutines.CoroutineScope

class PurchaseFlowStarter(
    private val viewModel: InterstitialManager, private val activity: AppCompatActivity
    , private val needsRetry: Boolean
) {
    suspend fun run(
        lifecycleScope: CoroutineScope
    ) {
        if (InterstitialManager.isPurchaseActive(activity)) return
        if (!ContextUtils.isAvailable(activity)) {
            if (needsRetry) {
                viewModel.showAd(activity, loadNext = false)
            }
            return
        }
        val purchaseUseCase = PurchaseServiceProvider.getPurchaseStateFlow()
        val collector = PurchaseStateCollector(viewModel, activity, needsRetry, lifecycleScope)
        // This suspends until PurchaseStateCollector cancels lifecycleScope on the first success
        // or error.
        purchaseUseCase.collect(collector)
    }
}
