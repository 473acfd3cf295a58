/*
 * Collects the load states of a native ad. Each SuccessResult's data is cast to NativeAd and put
 * into the template view, while loading and error states leave the view as it is.
 */
package app.ads3

import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts each loaded native ad into the template view (kind 0).
 */
class CommonParams(
    private val templateView: TemplateView,
    private val kind: Int
) : FlowCollector<ResultState> {
    override suspend fun emit(value: ResultState) {
        if (value is SuccessResult) templateView.setNativeAd(value.data as NativeAd)
    }
}
