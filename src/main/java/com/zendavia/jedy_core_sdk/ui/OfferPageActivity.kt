/*
 * Activity for a subscription offer page. OfferPageSetup runs once the activity is created and
 * wires the views through the alias properties, and the render methods turn view-model states into
 * view changes. A purchase starts from the SkuDetails in the offer state; a coroutine then watches
 * the purchase-state flow until a final result arrives. A completed purchase and the try button
 * both end in openNextScreen, which sets the loading flag and hands AdManager the launch flags
 * from the intent.
 */
package com.zendavia.jedy_core_sdk.ui

import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.AdManager
import app.offerpage.OfferPageSetup
import app.offerpage.OfferPageViewModel
import app.offerpage.ViewModelFactoryProvider
import app.offerpage.handlePriceState
import android.view.View
import billing.PurchaseResult
import billing.PurchaseServiceProvider
import com.android.billingclient.api.SkuDetails
import com.zendavia.jedy_core_sdk.data.models.LoadingState
import com.zendavia.jedy_core_sdk.data.models.ResultState
import hd.wallpaper.live.parallax.R
import kotlinx.coroutines.flow.first

class OfferPageActivity : AppCompatActivity() {

    companion object {
        val ARG_FIRST_LAUNCH = OfferPageActivity::class.java.name + ".ARG_FIRST_LAUNCH"
        val ARG_FROM_SPLASH_SCREEN = OfferPageActivity::class.java.name + ".ARG_FROM_SPLASH_SCREEN"
        /**
         * All three keys share the class-name prefix; openNextScreen reads the splash and
         * manual-start flags, each defaulting to false.
         */
        val ARG_MANUAL_START = OfferPageActivity::class.java.name + ".ARG_MANUAL_START"
    }

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var imageButton: ImageButton
    lateinit var button: Button
    lateinit var progressBar: ProgressBar
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var priceView: TextView
    lateinit var textView: TextView
    lateinit var recyclerView: RecyclerView

    val viewModel: OfferPageViewModel by viewModels(ViewModelFactoryProvider(this))

    // The views under the names OfferPageSetup gives them.
    var offerPageSwipeToRefresh: SwipeRefreshLayout
        get() = swipeRefreshLayout
        set(value) { swipeRefreshLayout = value }
    var offerPageCloseBtn: ImageButton
        get() = imageButton
        set(value) { imageButton = value }
    var offerPagePurchaseBtn: Button
        get() = button
        set(value) { button = value }
    var offerPageTermsPrivacyAgreeText: TextView
        get() = textView
        set(value) { textView = value }
    var offerPageSubscriptionAutoRenewText: TextView
        get() = subtitleView
        set(value) { subtitleView = value }
    var offerPageFeaturesList: RecyclerView
        get() = recyclerView
        set(value) { recyclerView = value }
    lateinit var offerPageTryLimitedVersionBtn: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launchWhenCreated { OfferPageSetup(this@OfferPageActivity).setUp() }
    }

    fun openNextScreen() {
        viewModel.isLoading.value = true
        AdManager.getInstance(this)
            .proceedFromOfferPage(this, intent.getBooleanExtra(ARG_FROM_SPLASH_SCREEN, false), intent.getBooleanExtra(
                ARG_MANUAL_START, false))
    }

    /** Buys the subscription shown; a completed purchase goes on to the next screen. */
    fun handlePurchaseButtonClick() {
        // Returns without starting anything when the offer state holds no data, or data that isn't
        // a SkuDetails.
        val skuDetails = viewModel.offerState.flow.value.dataOrNull() as? SkuDetails ?: return
        PurchaseServiceProvider.launchPurchase(this, skuDetails)
        lifecycleScope.launchWhenStarted {
            // first keeps collecting until the lambda returns true. PENDING disables the button
            // and keeps waiting, PURCHASED moves on, and any other value, null included,
            // re-enables the button and stops.
            PurchaseServiceProvider.getPurchaseStateFlow().first { state ->
                when (state.dataOrNull()) {
                    PurchaseResult.PENDING -> { renderButtonState(false); false }
                    PurchaseResult.PURCHASED -> { openNextScreen(); true }
                    else -> { renderButtonState(true); true }
                }
            }
        }
    }

    /** Goes on with the free, limited version. */
    fun handleTryButtonClick() {
        openNextScreen()
    }

    /** Loading shows the refresh spinner; a product that failed to load leaves the page usable to close. */
    fun renderOfferState(state: ResultState) {
        // Only LoadingState turns the spinner on; every other state turns it off.
        offerPageSwipeToRefresh.isRefreshing = state is LoadingState
    }

    fun renderPriceState(state: ResultState) {
        // When handlePriceState gives no price, the text is cleared rather than left showing an
        // earlier price.
        val price = handlePriceState(state)
        priceView.text = if (price != null) getString(R.string.jedy_apps_sdk_offer_page_price_text, price) else ""
    }

    fun renderButtonState(enabled: Boolean) {
        offerPagePurchaseBtn.isEnabled = enabled
        // A disabled button hides only while the progress bar is showing. For example,
        // enabled=false with the bar VISIBLE gives INVISIBLE, but with the bar GONE the button
        // stays VISIBLE and disabled.
        offerPagePurchaseBtn.visibility = if (enabled || progressBar.visibility != View.VISIBLE) View.VISIBLE else View.INVISIBLE
    }

    fun renderTrialState(hasTrial: Boolean) {
        // A product with a trial gets the free-trial label; any other gets the purchase label.
        offerPagePurchaseBtn.setText(
            if (hasTrial) R.string.jedy_apps_sdk_offer_page_free_trial_btn_text else R.string.jedy_apps_sdk_offer_page_purchase_btn_text
        )
    }
}
