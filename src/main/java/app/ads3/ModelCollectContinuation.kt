/*
 * Emits the LoadingState object to the given collector and suspends until the emit returns.
 */
package app.ads3

import com.zendavia.jedy_core_sdk.data.models.LoadingState
import kotlinx.coroutines.flow.FlowCollector

suspend fun emitLoadingState(collector: FlowCollector<Any?>) {
    collector.emit(LoadingState)
}
