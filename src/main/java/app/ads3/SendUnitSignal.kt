/*
 * Coroutine block that emits one Unit event on the provider's event channel.
 */
package app.ads3

import kotlinx.coroutines.CoroutineScope

class SendUnitSignal(
    private val provider: AdsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        provider.eventChannel.emit(Unit)
    }
}
