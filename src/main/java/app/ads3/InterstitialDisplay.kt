package app.ads3

import app.adtype.AdType
import app.ads2.BaseAdProvider
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope

/**
 * Readies a loaded interstitial on the main thread before it is handed on: its paid events are
 * logged as ad impressions (value in the currency's units).
 */
class InterstitialDisplay(
    private val interstitialAd: InterstitialAd,
    private val provider: AdsViewModel,
    private val adUnit: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        interstitialAd.onPaidEventListener = OnPaidEventListener { adValue ->
            BaseAdProvider.logImpression(
                adUnit,
                adValue.currencyCode,
                adValue.valueMicros / 1_000_000.0,
                AdType.INTERSTITIAL
            )
        }
    }
}
