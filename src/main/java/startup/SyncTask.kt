package startup

import billing.InAppPurchaseManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Start-up sync of the purchase state: starts the billing manager, which asks Play what the user
 * owns and stores the premium state, then tells [listener].
 */
class SyncTask(private val listener: (Any?) -> Unit, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(InAppPurchaseManager.getInstance())
    }
}
