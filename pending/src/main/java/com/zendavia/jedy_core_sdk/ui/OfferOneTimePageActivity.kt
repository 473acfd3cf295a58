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
import app.offerpage.OfferOneTimePageInitializer
import app.offerpage.OfferOneTimePageObserver
import app.offerpage.OfferPageViewModel2

class OfferOneTimePageActivity  : AppCompatActivity() {

    companion object {
        /**
         * The intent extra key is prefixed with the class name. The extra is read in
         * openNextScreen and is false when absent.
         */
        val ARG_FROM_SPLASH_SCREEN = OfferOneTimePageActivity::class.java.name + ".ARG_FROM_SPLASH_SCREEN"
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
    lateinit var recyclerView: RecyclerView

    /**
     * The view model is created lazily on first access, using a factory that receives this
     * activity.
     */
    val viewModel: OfferPageViewModel2 by viewModels { OfferOneTimePageFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts when the lifecycle reaches CREATED. The observer below only runs while the
        // activity is at least STARTED and is suspended otherwise.
        lifecycleScope.launchWhenCreated(OfferOneTimePageInitializer(this))
        lifecycleScope.launchWhenStarted(OfferOneTimePageObserver(this))
    }

    fun openNextScreen() {
        // Loading is flagged before control goes to AdManager, so it is already true while
        // AdManager proceeds.
        viewModel.isLoading.value = true
        // The last argument is always false here, where OfferPageActivity passes its manual-start
        // extra.
        AdManager.getInstance(this)
            .proceedFromOfferPage(this, intent.getBooleanExtra(ARG_FROM_SPLASH_SCREEN, false), false)
    }
}
