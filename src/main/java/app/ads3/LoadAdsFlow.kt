/*
 * Runs the interstitial load flow and collects its states into the provider. A loading state is
 * emitted first, failures are retried, and whatever is left goes to the error handler.
 */
package app.ads3

import androidx.lifecycle.LifecycleCoroutineScope

import app.obvato.coroutine.MappedFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry

class LoadAdsFlow(
    private val provider: AdsViewModel,
    private val scope: LifecycleCoroutineScope
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        MappedFlow(
            flow(InterstitialLoader(provider, scope)),
            3
        )
            .onStart(FlowEmitter())
            .retry(
                predicate = Delay1sReturnTrue(),
            )
            .catch(LoadErrorHandler())
            .collect(
                AdStateCollector(provider, 1)
            )
    }
}
