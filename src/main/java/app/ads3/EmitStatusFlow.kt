package app.ads3

import com.zendavia.jedy_core_sdk.data.models.AdLoadingState

import kotlinx.coroutines.flow.FlowCollector

// Emits the loading state before the upstream flow starts.
class EmitStatusFlow : suspend (FlowCollector<Any>) -> Unit {

    /**
     * Typed as Any so the status can share a stream with loaded ads.
     */
    override suspend fun invoke(collector: FlowCollector<Any>) {
        collector.emit(AdLoadingState)
    }
}
