/*
 * Starts a default banner load on the view and suspends until the first load result arrives.
 */
package app.ads3

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.suspendCoroutine

suspend fun AdsViewModel.loadBannerAd(adUnitId: String, adView: AdView, collector: FlowCollector<Any?>) {
    suspendCoroutine<Unit> { continuation ->
        adView.adUnitId = adUnitId
        adView.adListener = AdEventListener(this, continuation, adView)
        adView.loadAd(AdRequest.Builder().build())
    }
    // This is reached only after a successful load, because a failure throws before the emit.
    collector.emit(Unit)
}
