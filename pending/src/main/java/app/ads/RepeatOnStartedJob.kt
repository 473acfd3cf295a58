/*
 * Each time the owner's lifecycle reaches STARTED, start runs a FlowStateCollector built from the
 * receiver and cancels it on STOPPED, suspending until the lifecycle is destroyed.
 */
package app.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.events.EventReceiver

class RepeatOnStartedJob(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: EventReceiver<*>
) {
    suspend fun start() {
        lifecycleOwner.lifecycle
            .repeatOnLifecycle(Lifecycle.State.STARTED, FlowStateCollector(flow))
    }
}
