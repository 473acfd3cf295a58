package app.ads

import androidx.appcompat.app.AppCompatActivity
import app.billing.InAppPurchaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Never returns normally: collecting a StateFlow suspends until the scope is cancelled.
 */
suspend fun AdManager.purchaseCheck(scope: CoroutineScope, block: (Any?, Any?) -> Any?, activity: AppCompatActivity, forcedShow: Boolean) {
    val statusFlow = InAppPurchaseManager.getStatusFlow()
    // Fails fast when the manager instance is missing, since the combined state needs both flows.
    val purchasesFlow = InAppPurchaseManager.instance?.purchasesFlow
        ?: throw IllegalStateException("InAppPurchaseManager was not initialized")

    // The combined state is shared in the given scope and collected for as long as it lives.
    combine(statusFlow, purchasesFlow, ::combinePurchaseState)
        .stateIn(scope)
        .collect(PurchaseStateCollector(block, this, activity, forcedShow, scope))
}
