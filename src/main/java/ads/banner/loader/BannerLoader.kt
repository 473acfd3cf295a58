/*
 * Turns three enum indices and a styled attribute array into a banner request, then starts the
 * consent flow for it in the host lifecycle's scope when an ad provider is present. load is the
 * only entry point and reads all constructor values.
 */
package ads.banner.loader

import ads.banner.AdConfig
import ads.banner.JedyBannerAdSize
import ads.banner.BannerRequest
import ads.banner.JedyBanner
import ads.banner.NativeAdStyle

import app.ads2.ConsentGate
import app.ads3.ConsentFlowContinuation
import app.obvato.coroutine.SettingsRepository

import android.content.Context
import android.content.res.TypedArray
import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.zendavia.jedy_core_sdk.providers.ads.ui.AdView

import hd.wallpaper.live.parallax.R

import util.LifecycleUtils

class BannerLoader(
    val placementIndex: Int,
    val adService: SettingsRepository,
    val adTypeIndex: Int,
    val sizeIndex: Int,
    val styleAttributes: TypedArray,
    val adView: AdView,
    val context: Context,
) {

    suspend fun load() {
        // An index outside an enum's entries throws IndexOutOfBoundsException, both here and in
        // the lookups below.
        val providerType = ProviderType.entries[placementIndex]
        val adUnitId = when (providerType) {
            ProviderType.ADMOB -> adService.getExitDialogAdUnit()
            ProviderType.FAN_RCV -> adService.getAdUnitBanner()
            ProviderType.FAN_NTV -> adService.getAdUnitNative()
        }
        // Only ADMOB counts as native. The flag matters only for NATIVE ads, where it becomes
        // isMedia.
        val isNative = when (providerType) {
            ProviderType.ADMOB -> true
            ProviderType.FAN_RCV -> false
            ProviderType.FAN_NTV -> false
        }

        val adType = when(AdKind.entries[adTypeIndex]) {
            // sizeIndex is read only for this kind.
            AdKind.JEDY_BANNER -> JedyBanner(
                jedyBannerAdSize = JedyBannerAdSize.entries[sizeIndex]
            )
            AdKind.NATIVE -> {
                // The layout comes from attribute index 3 of styleAttributes and falls back to the
                // small native layout when that attribute is unset.
                NativeAdStyle(
                    layoutResId = styleAttributes.getResourceId(
                        3,
                        R.layout.zendavia_native_small_view
                    ),
                    isMedia = isNative
                )
            }
        }
        val adConfig = AdConfig(adType, adUnitId)
        val bannerRequest = BannerRequest(
            container = adView,
            adConfig = adConfig
        )
        val lifecycleOwner = LifecycleUtils.findLifecycleOwner(context)
        val admanager = ConsentGate.admobProvider
        if(admanager != null) {
            // launchWhenStarted holds the continuation until the owner is at least started, then
            // runs it with the request, provider and owner.
            lifecycleOwner.lifecycleScope.launchWhenStarted(
                ConsentFlowContinuation(
                    bannerRequest,
                    admanager,
                    lifecycleOwner,
                    null
                )
            )
        } else {
            // Without a provider nothing loads; only an error is logged.
            Log.e(
                "AdManager",
                "Manager was not initialized. " +
                        "Please call AdManager.init() method in your Application class"
            )
        }
    }
}
