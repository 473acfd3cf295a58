package startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The application's own coroutine scope for start-up work; it lives as long as the process. */
object AppScope {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
