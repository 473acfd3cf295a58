package app.obvato.coroutine

import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [upstream]'s values as loaded results ([SuccessResult]); [kind] is kept from the callers' form. */
class MappedFlow(private val upstream: Flow<*>, private val kind: Int) : Flow<ResultState> {
    override suspend fun collect(collector: FlowCollector<ResultState>) {
        upstream.collect { collector.emit(SuccessResult(it)) }
    }
}
