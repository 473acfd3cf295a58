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

class OfferPageActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys are prefixed with the class name to avoid clashes. Each is read as
         * false when absent.
         */
        val ARG_FIRST_LAUNCH = OfferPageActivity::class.java.name + ".ARG_FIRST_LAUNCH"
        val ARG_FROM_SPLASH_SCREEN = OfferPageActivity::class.java.name + ".ARG_FROM_SPLASH_SCREEN"
        val ARG_MANUAL_START = OfferPageActivity::class.java.name + ".ARG_MANUAL_START"
    }

    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var imageButton: ImageButton
    lateinit var button: Button
    lateinit var progressBar: ProgressBar
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var priceView: TextView
    lateinit var textView: TextView
    lateinit var recyclerView: RecyclerView

    val viewModel: OfferPageViewModel by viewModels { ViewModelFactoryProvider(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs once the lifecycle reaches CREATED and is suspended while below it.
        lifecycleScope.launchWhenCreated(OfferPageSetup(this))
    }

    fun openNextScreen() {
        viewModel.isLoading.value = true
        AdManager.getInstance(this)
            .proceedFromOfferPage(this, intent.getBooleanExtra(ARG_FROM_SPLASH_SCREEN, false), intent.getBooleanExtra(
                ARG_MANUAL_START, false))
    }
}
