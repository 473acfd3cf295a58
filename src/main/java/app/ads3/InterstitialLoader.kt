/*
 * Flow body that produces one interstitial. It waits for provider initialization, reads the ad
 * unit from settings, loads the ad with the application context, attaches the full-screen
 * callback, runs InterstitialDisplay on the main thread, and only then emits the ad.
 */
package app.ads3

import androidx.lifecycle.LifecycleCoroutineScope

import com.google.android.gms.ads.interstitial.InterstitialAd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class InterstitialLoader(
    private val provider: AdsViewModel,
    private val scope: LifecycleCoroutineScope
) : suspend (FlowCollector<InterstitialAd>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<InterstitialAd>) {
        provider.awaitInitialization()
        val adUnit: String = provider.settings.getInterstitialAdUnit()
        val applicationContext = provider.application.applicationContext
        val interstitialAd: InterstitialAd = provider.loadInterstitialAd(applicationContext, adUnit)
        // The callback is attached before display so that click, show and dismiss events reach it.
        interstitialAd.fullScreenContentCallback = AdmobFullScreenCallback(provider, adUnit, scope)
        // withContext suspends until the block finishes, so the emit below happens after display.
        withContext(Dispatchers.Main, InterstitialDisplay(interstitialAd, provider, adUnit))
        collector.emit(interstitialAd)
    }
}
