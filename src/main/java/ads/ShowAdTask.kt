package ads

import androidx.appcompat.app.AppCompatActivity
import app.ads2.ConsentGate
import callbacks.AdCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * Shows the loaded interstitial on [activity] and runs [callbacks]: onAdShown once it is asked to
 * show, onAdDismissed when the ad layer reports it closed.
 */
class ShowAdTask(
    private val activity: AppCompatActivity,
    private val callbacks: AdCallbacks,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val provider = ConsentGate.admobProvider
            ?: throw IllegalStateException("Manager was not initialized. Please call AdManager.init() method in your Application class")
        coroutineScope {
            // Listening starts before the show, so a dismissal reported at once is not missed.
            val dismissed = async(start = CoroutineStart.UNDISPATCHED) { provider.adDismissed.first() }
            ConsentGate.showInterstitial(activity)
            callbacks.onAdShown()
            dismissed.await()
            callbacks.onAdDismissed()
        }
    }
}
