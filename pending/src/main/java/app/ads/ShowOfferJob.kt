/*
 * Counts happy moments against a capping value and shows a paywall only when the next count
 * reaches the cap. Below the cap, it stores the incremented counter and runs the callback
 * directly. At the cap, it resets the counter to 0 and routes by mode.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ads.support.PaywallRouteLambda
import app.obvato.coroutine.SetCounterEdit
import com.zendavia.jedy_core_sdk.data.models.PaywallState
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.getPreferencesDataStore
import kotlin.coroutines.Continuation

class ShowOfferJob(
    private val viewModel: InterstitialManager,
    private val paywallState: PaywallState?,
    private val activity: AppCompatActivity,
    private val callback: () -> Unit
) {
    suspend fun run() {
        val settings = viewModel.settingsRepository
        val capping = settings.getHappyMomentCapping()
        val counter = settings.getHappyMomentSessionCounter2()
        // With capping 3: a counter of 1 stores 2 and returns, while a counter of 2 matches, so
        // the counter resets and a paywall step follows.
        if (capping != counter + 1) {
            getPreferencesDataStore(settings.context).updateData(SetCounterEdit(counter + 1, null))
            callback()
            return
        }
        getPreferencesDataStore(settings.context).updateData(SetCounterEdit(0, null))
        // An explicit paywallState takes precedence over the stored mode.
        val wrapped = paywallState ?: settings.getHappyMomentMode()
        // Branches follow the position of the mode in its enum
        if (wrapped.ordinal == 0) {
            viewModel.showPaywall(activity, null, PaywallRouteLambda(viewModel, activity, callback, 2))
        } else if (wrapped.ordinal == 1) {
            val deferred = PaywallStateLambda(callback, null)
            // Here nothing is shown at once; the block is launched to run once the activity's
            // lifecycle is started.
            activity.lifecycleScope.launchWhenStarted(LaunchWhenStartedBlock(viewModel, false, deferred, activity, null as Continuation<*>?))
        } else if (wrapped.ordinal == 2) {
            viewModel.showPaywall(activity, null, CallbackRunner(callback, 0))
        }
    }
}
