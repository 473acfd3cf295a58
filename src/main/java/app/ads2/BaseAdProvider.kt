/*
 * Base for ad providers. It holds the application, the settings, a readiness flag and a Unit event
 * stream, and its static helpers log ad clicks and impressions through AdsAnalyticsManager.
 * Writers emit into eventChannel, for example SendUnitSignal, while readers collect the read-only
 * eventFlow view of the same stream.
 */
package app.ads2

import app.ads.AdsAnalyticsManager

import app.adtype.AdType

import app.obvato.coroutine.SettingsRepository

import android.app.Application
import android.os.Bundle
import android.util.Log

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class BaseAdProvider(
    @JvmField val application: Application,
    @JvmField val settings: SettingsRepository
) {
    /**
     * ConsentGate sets this to false before asking for consent, and RunAfterLoad sets it to true
     * before SDK initialization.
     */
    @JvmField
    var isReady = false

    /**
     * Built with no replay or buffer, so emit suspends until every current subscriber has received
     * the value, and a value sent while nobody is collecting is dropped.
     */
    @JvmField
    val eventChannel: MutableSharedFlow<Unit> = MutableSharedFlow()

    @JvmField
    val eventFlow: SharedFlow<Unit> = eventChannel.asSharedFlow()

    companion object {
        @JvmStatic
        fun logAdClick(adUnit: String) {
            val bundle = Bundle()
            // The provider name is fixed, so every click event is tagged the same way whatever the
            // ad unit.
            bundle.putString("ad_provider", "Admob")
            bundle.putString("ad_unit_name", adUnit)

            AdsAnalyticsManager.logEvent(
                bundle,
                "ad_click"
            )
        }

        @JvmStatic
        fun logImpression(
            adUnit: String,
            currencyCode: String?,
            value: Double,
            type: AdType
        ) {
            val bundle = Bundle()
            bundle.putString("ad_provider", "Admob")
            bundle.putString("ad_unit_name", adUnit)
            bundle.putDouble("value", value)
            // currencyCode may be null, and the bundle then stores a null currency entry.
            bundle.putString("currency", currencyCode)
            bundle.putString("ad_type", type.typeName)

            AdsAnalyticsManager.logEvent(bundle, "ad_impression")
            Log.d("JedySDK-Ads", "ad_impression event, parameters - $bundle")
        }
    }
}
