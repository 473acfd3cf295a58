package notifications

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The SDK's background scope for work that outlives its caller (such as storing a new token). */
object SdkScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
