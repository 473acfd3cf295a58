/*
 * Handles both buttons of the one-time offer page, chosen by action: 0 starts a purchase of the
 * loaded offer product, and any other value moves on to the next screen. Both branches read the
 * product from the activity's view model state and log its SKU as a user property.
 */
package app.offerpage

import app.ads.AdsAnalyticsManager
import android.view.View
import billing.PurchaseServiceProvider
import com.android.billingclient.api.SkuDetails
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.data.models.data
import com.zendavia.jedy_core_sdk.ui.OfferOneTimePageActivity

class OfferOneTimeClickListener(
    private val activity: OfferOneTimePageActivity,
    private val action: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                with(activity) {
                    // The purchase starts only when the state is a SuccessResult; its data is cast
                    // to SkuDetails, and the cast throws if the data is another type.
                    when(val result = viewModel.offerProduct.state.value) {
                        is SuccessResult -> {
                            val skuDetails = result.data as SkuDetails
                            PurchaseServiceProvider.launchPurchase(this, skuDetails)

                            AdsAnalyticsManager.setUserProperty(
                                "offer_onetime_free_trail_button_clicked", "product_id", skuDetails.sku
                            )
                        }
                        // Not loaded yet, or failed: nothing to buy.
                        else -> Unit
                    }
                }
            }
            else -> {
                with(activity) {
                    // The screen changes first, whatever the product state is. If the state's data
                    // is null, only the log is skipped.
                    openNextScreen()
                    val skuDetails = viewModel.offerProduct.state.value.data as SkuDetails?

                    skuDetails?.sku?.let {
                        AdsAnalyticsManager.setUserProperty(
                            "offer_onetime_close_button_clicked", "product_id", it
                        )
                    }
                }
            }
        }
    }
}
