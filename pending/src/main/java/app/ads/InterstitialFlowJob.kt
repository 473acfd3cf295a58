/*
 * Decides what follows an offer step: record an ad success, show an ad, or report that no ad was
 * shown. It returns at once when offerOnFailure is true.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import com.zendavia.jedy_core_sdk.data.models.OfferType

class InterstitialFlowJob(
    private val viewModel: InterstitialManager,
    private val closeOnFailure: Boolean,
    private val activity: AppCompatActivity,
    private val paywallType: OfferType
) {

    suspend fun run(offerOnFailure: Boolean) {
        if (offerOnFailure) return
        if (viewModel.shouldShowAd()) {
            if (closeOnFailure) {
                viewModel.showAd(activity, false)
            }
            viewModel.onAdSuccess()
        } else {
            if (closeOnFailure) {
                // The flag passed to showAd is true only when the paywall type is
                // OFFER_INTERSTITIAL.
                viewModel.showAd(activity, paywallType == OfferType.OFFER_INTERSTITIAL)
            } else {
                viewModel.onAdNotShown()
            }
        }
    }
}
