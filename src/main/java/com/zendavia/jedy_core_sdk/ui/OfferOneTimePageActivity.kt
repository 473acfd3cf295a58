/*
 * Activity for a one-time offer page. In onCreate it starts one coroutine that fills in the views
 * through the alias properties, and a second, OfferOneTimePageObserver, that runs only while the
 * activity is started. OfferOneTimePageFactory builds the view model lazily; it holds the offer
 * product, the loading flag and the purchase being followed. makePurchase acts only after the
 * product has loaded, and openNextScreen sets the loading flag before AdManager takes the user on.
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
import app.offerpage.OfferOneTimePageFactory
import app.offerpage.OfferPageInitializer as OfferOneTimePageInitializer
import app.offerpage.OfferOneTimePageObserver
import app.offerpage.OfferOneTimePageViewModel
import app.offerpage.OfferOneTimeClickListener
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import kotlinx.coroutines.Job

class OfferOneTimePageActivity  : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key, prefixed with the class name so it can't clash with other extras;
         * openNextScreen reads it and uses false when the extra is absent.
         */
        val ARG_FROM_SPLASH_SCREEN = OfferOneTimePageActivity::class.java.name + ".ARG_FROM_SPLASH_SCREEN"
    }

    /**
     * These fields are set only through the alias properties below, which share them, so reading
     * either name before the initializer assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var imageButton: ImageButton
    lateinit var button: Button
    lateinit var progressBar: ProgressBar
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var priceView: TextView
    lateinit var recyclerView: RecyclerView

    val viewModel: OfferOneTimePageViewModel by viewModels { OfferOneTimePageFactory(this) }

    // The views under the names OfferPageInitializer gives them.
    var offerOneTimePageSwipeToRefresh: SwipeRefreshLayout
        get() = swipeRefreshLayout
        set(value) { swipeRefreshLayout = value }
    var offerOneTimePageCloseBtn: ImageButton
        get() = imageButton
        set(value) { imageButton = value }
    var offerOneTimePagePurchaseBtn: Button
        get() = button
        set(value) { button = value }
    var offerOneTimePagePurchaseBtnPb: ProgressBar
        get() = progressBar
        set(value) { progressBar = value }
    var offerOneTimePageHeaderSubtitleText: TextView
        get() = subtitleView
        set(value) { subtitleView = value }
    var offerOneTimePagePurchaseAmountText: TextView
        get() = priceView
        set(value) { priceView = value }
    var offerOneTimePagePurchaseAmountOneTimeText: TextView
        get() = titleView
        set(value) { titleView = value }
    var offerOneTimePageFeaturesList: RecyclerView
        get() = recyclerView
        set(value) { recyclerView = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launchWhenCreated { OfferOneTimePageInitializer(this@OfferOneTimePageActivity)() }
        // launchWhenStarted suspends the observer whenever the activity drops below STARTED and
        // cancels it when the activity is destroyed.
        lifecycleScope.launchWhenStarted(OfferOneTimePageObserver(this))
    }

    fun openNextScreen() {
        viewModel.isLoading.value = true
        AdManager.getInstance(this)
            .proceedFromOfferPage(this, intent.getBooleanExtra(ARG_FROM_SPLASH_SCREEN, false), false)
    }

    /** Buys the one-time offer; the page follows the purchase through the view model. */
    fun makePurchase() {
        // A tap before the offer product has loaded successfully does nothing.
        if (viewModel.offerProduct.state.value !is SuccessResult) return
        OfferOneTimeClickListener(this, 0).onClick(offerOneTimePagePurchaseBtn)
        // isActive != true holds both when no job exists yet and when the last one has finished,
        // so repeated taps don't start a second followPurchase while one is still running.
        if (purchaseJob?.isActive != true) {
            purchaseJob = lifecycleScope.launchWhenStarted { viewModel.followPurchase() }
        }
    }

    private var purchaseJob: Job? = null
}
