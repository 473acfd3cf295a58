/*
 * Runs as a suspend function of a scope. When isEnabled(showAds) is false it calls onComplete at
 * once, and otherwise it collects adState with AdLifecycleFlow, which shows the ad and calls
 * onComplete.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import app.ads2.ConsentGate
import kotlinx.coroutines.CoroutineScope

class InterstitialLoader(
    private val interstitialRepository: InterstitialManager,
    private val showAds: Boolean,
    private val onComplete: suspend () -> Unit,
    private val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isEnabled = interstitialRepository.isEnabled(showAds)

        if (!isEnabled) {
            onComplete()
            return
        }

        val adState = ConsentGate.admobProvider?.adState
            ?: error("Manager was not initialized. Please call AdManager.init() method in your Application class")

        // Suspends here until the collection ends, which AdLifecycleFlow causes by cancelling
        // scope.
        adState.collect(AdLifecycleFlow(activity, onComplete, scope))
    }
}
