/*
 * Applies a fetched ConfigModel on the splash screen and then starts ads. invoke writes the
 * live-on-thread flag to the SharedPreferences held by prefsHolder. It then copies the config
 * fields into the extra object returned by the listener's registerRemoteCallbacks, and calls
 * splashActivity.initAds only after every field is set. Boolean fields pass through
 * BooleanConverter, and numeric fields are stored as their toString text.
 */
package app.listeners2

import android.content.SharedPreferences
import app.ads.adapter.ConfigModel
import config.MessageCallback
import converters.BooleanConverter
import hd.wallpaper.live.parallax.Activity.SplashActivity
import app.listeners.MultiTargetListener

class SplashConfigApplier(
    val splashActivity: SplashActivity,
    val prefsHolder: MessageCallback
) : (Any?) -> Any? {

    override fun invoke(config: Any?): Any? {

        // Throws ClassCastException if anything other than a ConfigModel is passed.
        val remoteConfig = config as ConfigModel

        val prefs = prefsHolder.prefs as SharedPreferences

        val editor = prefs.edit()

        val liveOnThread = remoteConfig.liveOnThread

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.putBoolean("LIVE_ON_THREAD", liveOnThread).apply()

        val registerObj = prefsHolder.manager as MultiTargetListener

        val extra = registerObj.registerRemoteCallbacks().extra

        extra.setLIVE_ON_THREAD(BooleanConverter.convert(liveOnThread))
        extra.versionCode = remoteConfig.versionCode.toString()
        extra.shareText = remoteConfig.shareText
        extra.needToForceUpdate = BooleanConverter.convert(remoteConfig.needToForceUpdate)
        extra.underMaintenance = BooleanConverter.convert(remoteConfig.underMaintenance)
        extra.pagination_limit = remoteConfig.paginationLimit.toString()
        extra.update_redirect_link = remoteConfig.updateRedirectLink
        extra._package = remoteConfig.packageName
        extra.filter_home = remoteConfig.filterHome.toString()
        extra.filter_live = remoteConfig.filterLive.toString()
        extra.is_charging_enable = BooleanConverter.convert(remoteConfig.chargingEnabled)
        extra.is_pro_enable = BooleanConverter.convert(remoteConfig.proEnabled)
        extra.home_charging_banner = remoteConfig.homeChargingBanner
        extra.splash_time = remoteConfig.splashTime.toString()
        extra.advertise_link = remoteConfig.advertiseLink
        extra.advertise_img = remoteConfig.advertiseImage
        extra.is_live_exoplayer = BooleanConverter.convert(remoteConfig.liveExoplayer)

        splashActivity.initAds()

        // The function's result is always null.
        return null
    }
}
