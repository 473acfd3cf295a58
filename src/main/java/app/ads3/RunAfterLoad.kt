/*
 * Marks the provider ready, initializes its SDK, then runs the caller's action, in that order.
 */
package app.ads3

import kotlinx.coroutines.CoroutineScope

class RunAfterLoad(
    private val provider: AdsViewModel,
    private val action: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        provider.isReady = true
        provider.initializeSdk()
        action()
    }
}
