/*
 * A no-argument callback that takes the process-wide lifecycle scope when invoked and passes e a
 * block that runs runStartupAds with that same scope.
 */
package app.ads3

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.functions.Function0

class StartupLaunchFunction(adManager: AdsViewModel) : Function0<Unit> {
    private val adManager = adManager

    override fun invoke() {
        val coroutineScope = ProcessLifecycleOwner.get().lifecycleScope
        coroutineScope.e { adManager.runStartupAds(coroutineScope) }
    }
}
