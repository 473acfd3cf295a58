/*
 * Three flow collectors that react to ad and user states. AdLifecycleFlow shows an interstitial on
 * success and waits for its dismissal, or skips it on error, then calls onComplete and cancels the
 * given scope. BannerVisibilityCollector fills an empty container with a native ad for FREE users
 * and clears a visible one otherwise, while PremiumStateCollector ends ad work for PREMIUM users.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads2.ConsentGate
import app.ads3.AdsViewModel
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.data.models.UserState
import android.view.View
import ads.banner.BannerRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class AdLifecycleFlow(
    private val activity: AppCompatActivity,
    private val onComplete: suspend () -> Unit,
    private val scope: CoroutineScope,
) : FlowCollector<ResultState> {
    override suspend fun emit(result: ResultState) {
        if (result is SuccessResult) {
            ConsentGate.showInterstitial(activity)

            // error() throws IllegalStateException when admobProvider is null.
            val adDismissed = ConsentGate.admobProvider?.adDismissed
                ?: error("Manager was not initialized. Please call AdManager.init() method in your Application class")

            // continue only after the shown interstitial has been dismissed
            adDismissed.collect {
                onComplete()
                // onComplete is awaited before cancel, so it finishes before the scope's work is
                // cancelled.
                scope.cancel()
            }
        } else if (result is ErrorResult) {
            onComplete()
            scope.cancel()
        }
    }
}

class BannerVisibilityCollector(
    private val request: BannerRequest,
    private val manager: AdsViewModel,
    private val lifecycleOwner: LifecycleOwner,
) : FlowCollector<UserState> {
    override suspend fun emit(state: UserState) {
        val container = request.container

        if (state == UserState.FREE) {
            // load the banner only into an empty container
            if (container.childCount == 0) {
                // Suspends until the manager is initialized before requesting the ad.
                manager.awaitInitialization()
                val context = container.context
                manager.loadNativeAd(context, lifecycleOwner, request, container)
            }
        } else if (container.visibility == View.VISIBLE) {
            // Clearing lets a later FREE emission pass the childCount == 0 check and load a fresh
            // ad.
            container.removeAllViews()
            container.isVisible = false
        }
    }
}

class PremiumStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
    private val scope: CoroutineScope,
) : FlowCollector<UserState> {
    override suspend fun emit(state: UserState) {
        // premium users get no ads: stop observing and cancel the ad work
        if (state == UserState.PREMIUM) {
            // Removed before cancelling, so no further lifecycle callbacks reach the observer.
            lifecycleOwner.lifecycle.removeObserver(observer)
            scope.cancel()
        }
    }
}
