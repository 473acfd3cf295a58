/*
 * Flow body that loads one ad for the given context and ad unit through the provider, then emits
 * the result as its single value.
 */
package app.ads3

import android.content.Context

import kotlinx.coroutines.flow.FlowCollector

class AdLoadCollector(
    private val provider: AdsViewModel,
    private val context: Context,
    private val adUnit: String,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(provider.loadAd(context, adUnit))
    }
}
