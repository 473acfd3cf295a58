package app.ads3

import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * A load chain's failure becomes its ErrorResult state.
 */
class LoadErrorHandler : suspend (FlowCollector<Any>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>, cause: Throwable) {
        collector.emit(ErrorResult(cause))
    }
}
