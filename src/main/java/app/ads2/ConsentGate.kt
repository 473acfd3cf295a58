/*
 * Gates ad loading behind the User Messaging Platform consent flow. loadWithConsent needs a
 * provider: when none exists, opt builds one from the configured ad network and calls back in.
 * With a provider, it clears readiness, builds the request parameters (with debug settings in
 * debug builds), asks for a consent update with success and failure listeners that share one
 * completion callback, and starts the interstitial path at once if ads can already be requested.
 * showInterstitial later shows whatever interstitial the provider holds.
 */
package app.ads2

import app.ads.AdsAnalyticsManager
import app.ads.ConsentResultCallback

import app.obvato.coroutine.SettingsRepository

import app.ads3.AdsViewModel
import app.ads3.ConsentUpdateListener

import android.app.Application

import androidx.appcompat.app.AppCompatActivity

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.zendavia.jedy_core_sdk.data.models.AdProvider
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.launch

object ConsentGate {

    /**
     * Null until opt creates it. It is shared by every caller of this object.
     */
    @JvmField
    var admobProvider: AdsViewModel? = null

    @JvmStatic
    fun loadWithConsent(activity: AppCompatActivity, onComplete: () -> Unit) {

        admobProvider?.also { internalProvider ->

            val consentRequestedCallback = ConsentResultCallback(onComplete, 1)

            // Cleared before the consent request so the provider counts as not ready until the
            // load path sets it again.
            internalProvider.isReady = false

            val builder = ConsentRequestParameters.Builder()
            if (AdsAnalyticsManager.isDebug) {
                val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)
                debugSettingsBuilder.setDebugGeography(1)
                debugSettingsBuilder.addTestDeviceHashedId("INSERT_YOUR_HASH_FROM_LOGS_HERE")
                builder.setConsentDebugSettings(debugSettingsBuilder.build())
            }

            val params = builder.build()

            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)

            //Reset the stored consent state in debug mode.
            if (AdsAnalyticsManager.isDebug) consentInformation.reset()

            // The third argument is the success listener and the fourth the failure listener. Both
            // get the same provider, consent information and completion callback.
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                ConsentUpdateListener(activity, internalProvider, consentInformation, consentRequestedCallback),
                ConsentUpdateListener(internalProvider, activity, consentInformation, consentRequestedCallback)
            )

            // This reads the consent state already stored, so it runs right away and does not wait
            // for the asynchronous update above to finish.
            if (consentInformation.canRequestAds()) {
                internalProvider.showInterstitial(
                    activity,
                    consentInformation.consentStatus,
                    consentRequestedCallback
                )
            }

        } ?: opt(activity, onComplete)
    }

    private fun opt(activity: AppCompatActivity, onComplete: () -> Unit) {
        val application: Application = activity.application

        // The config value must match an AdNetworks constant name once uppercased. For example,
        // "admob" becomes ADMOB, and a value with no matching constant makes valueOf throw
        // IllegalArgumentException.
        val adNetwork: String = SettingsRepository.getInstance().configCache.getString(AdProvider.AD_PROVIDER)

        val provider: AdNetworks = AdNetworks.valueOf(adNetwork.uppercase())

        when (provider) {
            AdNetworks.ADMOB -> {
                admobProvider = AdsViewModel(
                    application,
                    SettingsRepository.getInstance()
                )
                // The recursion stops after one level, because admobProvider is no longer null.
                loadWithConsent(
                    activity = activity,
                    onComplete = onComplete,
                )
            }
        }
    }

    /**
     * Shows the loaded interstitial, if there is one, and records the show time in the config.
     */
    @JvmStatic
    fun showInterstitial(activity: AppCompatActivity) {
        // Does nothing when no provider has been created yet.
        val provider = admobProvider ?: return
        val state = provider.interstitial.value
        // Only a loaded interstitial is shown, and any other state of the flow leaves the screen
        // unchanged.
        if (state is SuccessResult) {
            provider.scope.launch { provider.loadConfig() }
            (state.data as InterstitialAd).show(activity)
        }
    }
}
