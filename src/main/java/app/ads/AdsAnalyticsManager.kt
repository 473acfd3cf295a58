/*
 * Static entry point shared by activities, fragments and Java callers for analytics calls, ad
 * state and interstitials. Its companion holds process-wide mutable state: weak references to the
 * current activity and resumed fragment, which the screen trackers and TaskGuardAction set and
 * clear, plus flags and an events flow. Analytics calls are forwarded to AnalyticsManager.instance
 * on its scope, and ad calls go to AdManager and ConsentGate.admobProvider. When either of these
 * is missing, the call only logs an error.
 */
package app.ads

import ads.banner.BannerRequest
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads2.ConsentGate
import app.analytics.AnalyticsManager
import app.obvato.coroutine.AppContainer
import app.obvato.coroutine.SettingsStore
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.getPreferencesStore
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.ads3.observeConsentFlow

class AdsAnalyticsManager {

    companion object {
        var initialized = false
        /**
         * Set by TaskGuardAction on every activity creation and start; it is weak so that a
         * finished activity can still be collected.
         */
        var activityRef: WeakReference<Context>? = null
        /**
         * Points at the currently resumed fragment: FragmentScreenTracker sets it on resume, and
         * it is cleared on fragment pause and on activity resume, stop and destroy.
         */
        var fragmentRef: WeakReference<Fragment>? = null
        /**
         * While true, TaskGuardAction returns right after recording the activity and requests no
         * ad.
         */
        var adShown = false
        @JvmField
        val instance = AdsAnalyticsManager()
        /**
         * With no replay and no buffer, emit suspends until every current collector takes the
         * value, and a value emitted with no collector is dropped.
         */
        val events = MutableSharedFlow<Unit>()

        @JvmStatic
        fun logEvent(bundle: Bundle?, eventName: String?){
            // The event is logged later on the manager's scope; this call returns without waiting
            // for it.
            AnalyticsManager.instance?.let {
                it.scope.launch { it.logEventWithParams(eventName, bundle) }
            } ?: Log.e("AnalyticsManager", "Manager was not initialized. Please call AnalyticsManager.init() method in your Application class")
        }

        @JvmStatic
        fun setUserProperty(sourceName: String?, source: String?, paramValue: String){
            AnalyticsManager.instance?.let {
                it.scope.launch {
                    it.setUserProperty(
                        sourceName,
                        source,
                        paramValue
                    )
                }
            } ?: Log.e("AnalyticsManager", "Manager was not initialized. Please call AnalyticsManager.init() method in your Application class")
        }

        /**
         * Each read builds a new flow over the preference store of the app container's context,
         * mapping every stored snapshot to a SettingsStore.
         */
        @get:JvmName("getPreferencesFlow")
        @JvmStatic
        val preferences get() = AppContainer.getInstance().context
            .getPreferencesStore().data.map { SettingsStore(it) }

        @JvmStatic
        fun enableAds(context: Context){
            AdManager.getInstance(context).enabled = true
        }

        /** The same manager, under the name Java callers use. */
        @JvmField
        val INSTANCE = instance

        @JvmStatic
        fun getInstance() = instance

        /** The preference store's flow under the name callers use. */
        @JvmStatic
        fun getPreferences() = preferences

        /** Debug mode of the ad manager (consent is reset and asked with the test geography). */
        val isDebug: Boolean get() = AdManager.debugMode

        /** While set, SettingsRepository reads the local properties and never remote config. */
        var isRemoteConfigLoaderInitialized = false

        /** Logs event [eventName] with one parameter, as setUserProperty does. */
        @JvmStatic
        fun trackEvent(eventName: String?, paramName: String?, paramValue: String) {
            setUserProperty(eventName, paramName, paramValue)
        }

        /** An ad was clicked: the user leaves the app on purpose, as for enableAds. */
        @JvmStatic
        fun setUserProperty(context: Context) {
            enableAds(context)
        }

        fun showInterstitial(activity: AppCompatActivity, forceShow: Boolean) {
            instance.showInterstitial(activity, forceShow)
        }

    }

    fun observeAdState(lifecycleOwner: LifecycleOwner, adView: BannerRequest?){

        // launchWhenStarted runs the observation only while the owner is at least STARTED,
        // suspends it otherwise, and cancels it when the owner is destroyed.
        ConsentGate.admobProvider?.let { provider ->
            lifecycleOwner.lifecycleScope.launchWhenStarted { provider.observeConsentFlow(adView, lifecycleOwner) }
        } ?: Log.e("AdManager", "Manager was not initialized. Please call AdManager.init() method in your Application class")
    }

    fun showInterstitial(
        activity: AppCompatActivity,
        forceShow: Boolean
    ) {
        activity.lifecycleScope.launch {
            // ensureLoaded always runs first, and the ad-free check is made only when it returns
            // true. If either test fails, control goes to the emit below.
            if (AdManager.getInstance(activity).ensureLoaded(forceShow) && !AdManager.isAdFree(activity)) {
                ConsentGate.admobProvider?.apply{
                    // The current interstitial result is read once. A result that is not a
                    // SuccessResult shows nothing and emits nothing.
                    when(val value = interstitial.value){
                        is SuccessResult -> {
                            // The config reload is launched on the provider's scope, so it runs
                            // alongside showing the ad rather than before it.
                            scope.launch { loadConfig() }
                            (value.data as InterstitialAd).show(activity)

                        }


                        else -> Unit
                    }
                    }?: Log.e("AdManager", "Manager was not initialized. Please call AdManager.init() method in your Application class")
            } else {
                // Suspends until collectors such as EventEmitJob take the value; with no collector
                // the value is dropped.
                events.emit(Unit)
            }
        }
    }


    /** A native ad (or banner) into the request's container, as observeAdState. */
    fun showNativeAd(activity: AppCompatActivity, request: BannerRequest) {
        observeAdState(activity, request)
    }
}
