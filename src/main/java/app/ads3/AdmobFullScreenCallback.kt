/*
 * Full-screen callback for an AdMob ad. It logs clicks, sends a Unit event through the provider
 * when the ad is dismissed or fails to show, and resets the native state after a show or a
 * failure. On dismissal it also schedules a reload on the lifecycle scope.
 */
package app.ads3

import android.util.Log

import androidx.lifecycle.LifecycleCoroutineScope

import app.ads.AdsAnalyticsManager
import app.ads2.BaseAdProvider

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.zendavia.jedy_core_sdk.data.models.InitialState

import kotlinx.coroutines.launch

class AdmobFullScreenCallback(
    private val provider: AdsViewModel,
    private val adUnit: String,
    private val scope: LifecycleCoroutineScope
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        AdsAnalyticsManager.setUserProperty(
            provider.application.applicationContext
        )
        BaseAdProvider.logAdClick(adUnit)
    }

    override fun onAdDismissedFullScreenContent() {
        provider.scope.launch(
            block = SendUnitSignal(provider)
        )
        // launchWhenStarted runs the reload only while the lifecycle is at least STARTED, and
        // suspends it otherwise.
        scope.launchWhenStarted(ReloadOnDismiss(provider, scope))
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("AdMobProvider", adError.message)

        provider.scope.launch(
            block = SendUnitSignal(provider)
        )

        // The status job is cancelled before the state reset, so it cannot overwrite InitialState
        // afterwards.
        provider.statusJob?.cancel()

        provider.nativeState.value = InitialState
    }

    override fun onAdShowedFullScreenContent() {
        provider.statusJob?.cancel()

        provider.nativeState.value = InitialState
    }
}
