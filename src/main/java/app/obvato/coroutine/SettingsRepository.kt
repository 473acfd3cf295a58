/*
 * Resolves app settings and keeps per-user counters, times and the rating answer across launches.
 * Each typed setting getter goes through getInt, getString or getBoolean, which try getRemoteValue
 * first and fall back to the bundled properties in configCache. Persisted state is read as a fresh
 * snapshot through getPreferences and written through updateData, so two getters in a row can see
 * different states. The save* counter writes do nothing until recordLaunch has set
 * homeActivityLaunched. The later members forward to the earlier ones under other names and
 * convert stored epoch milliseconds to LocalDateTime, with 0 meaning unset.
 */
package app.obvato.coroutine

import android.app.Application
import app.ads.AdsAnalyticsManager
import app.analytics.AnalyticsProvider
import com.zendavia.jedy_core_sdk.data.models.AppLaunchRoutMode
import com.zendavia.jedy_core_sdk.data.models.DisplayRateUsMode
import com.zendavia.jedy_core_sdk.data.models.ExitDialogMode
import com.zendavia.jedy_core_sdk.data.models.HappyMomentMode
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey
import com.zendavia.jedy_core_sdk.data.models.Preferences
import com.zendavia.jedy_core_sdk.data.models.PreferencesUpdate
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.getZendaViaPreferences
import firebaseconfig.RemoteConfigInitializer
import kotlinx.coroutines.flow.first
import properties.PropertiesLoader
import org.threeten.bp.LocalDateTime
import ads.banner.loader.BannerLoader
import android.content.Context
import android.content.res.TypedArray
import com.zendavia.jedy_core_sdk.data.models.ExternalUrl
import com.zendavia.jedy_core_sdk.data.models.AdFormat
import com.zendavia.jedy_core_sdk.data.models.OfferMode
import com.zendavia.jedy_core_sdk.data.models.RateUsStatus
import com.zendavia.jedy_core_sdk.data.models.RatingResult
import com.zendavia.jedy_core_sdk.data.models.UserState
import com.zendavia.jedy_core_sdk.providers.ads.ui.AdView
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/**
 * One instance is shared through the companion, and every read and write goes through the
 * application's preferences store or the two config loaders.
 */
class SettingsRepository(private val application: Application) {
    companion object {
        @Volatile private var instance: SettingsRepository? = null

        /**
         * The first call creates the instance and stores it, and later calls return that instance
         * whatever application they pass.
         */
        fun getInstance(application: Application) = instance ?: SettingsRepository(application).also { instance = it }

        /** The instance for the application that AppContainer holds. */
        @JvmStatic
        fun getInstance(): SettingsRepository = instance ?: getInstance(AppContainer.getInstance().context)
    }

    /**
     * Bundled properties, used when remote config gives no value; its getProperty results are
     * parsed by the typed helpers below.
     */
    val configCache: PropertiesLoader =
        PropertiesLoader.getInstance(application)
    /**
     * Source of remote config values for getRemoteValue; runWith() must be true before its values
     * are used.
     */
    private val preferencesLoader: RemoteConfigInitializer =
        RemoteConfigInitializer.getInstance(application)

    /**
     * Takes the first value the store's data flow emits, so the result is a snapshot and does not
     * follow later writes.
     */
    suspend fun getPreferences(): Preferences {
        return application.getZendaViaPreferences().data.first()
    }

    /**
     * The update is applied to the stored value current at write time, not to an earlier
     * getPreferences result.
     */
    suspend fun savePreferences(preferencesUpdate: PreferencesUpdate) {
        application.getZendaViaPreferences().updateData { preferencesUpdate.applyTo(it) }
    }

    suspend fun incrementPostponedLaunchRoutSessions() {
        // The count is read and written inside updateData, so the stored value becomes the latest
        // stored value plus one (3 becomes 4).
        application.getZendaViaPreferences().updateData {
            it.copy(postponedLaunchRoutSessions = it.postponedLaunchRoutSessions + 1)
        }
    }

    /**
     * A number with no matching mode falls back to BANNER; a bundled value that is not a number
     * makes getInt throw instead of falling back.
     */
    suspend fun getExitDialogMode(): ExitDialogMode {
        val mode = getInt(PreferenceKey.EXIT_DIALOG_MODE)

        return ExitDialogMode.values().firstOrNull { it.value == mode } ?: ExitDialogMode.BANNER
    }

    suspend fun getAppLaunchRoutMode(): AppLaunchRoutMode {
        val mode = getInt(PreferenceKey.APP_LAUNCH_ROUT_MODE)

        return AppLaunchRoutMode.values().firstOrNull { it.value == mode } ?: AppLaunchRoutMode.NONE
    }

    suspend fun getOfferPageLayoutId(): String {
        return getString(PreferenceKey.OFFER_PAGE_LAYOUT_ID)
    }

    suspend fun getOneTimeLayoutId(): String {
        return getString(PreferenceKey.ONE_TIME_LAYOUT_ID)
    }

    suspend fun getOneTimeStartSession(): Int {
        return getInt(PreferenceKey.ONETIME_START_SESSION)
    }

    suspend fun getOneTimeDefaultSku(): String {
        return getString(PreferenceKey.ONETIME_DEFAULT_SKU)
    }

    suspend fun getSupportEmail(): String {
        return getString(PreferenceKey.SUPPORT_EMAIL)
    }

    suspend fun getSplashProgressBarDisabled(): Boolean {
        // Unlike getBoolean, a failing bundled lookup is caught here and gives false.
        return getRemoteValue<Boolean>(PreferenceKey.SPLASH_PROGRESS_BAR_DISABLED) ?: try {
            configCache.getProperty(PreferenceKey.SPLASH_PROGRESS_BAR_DISABLED) == "true"
        } catch (e: Throwable) {
            false
        }
    }
    suspend fun getInterstitialLaunchReadyOnly(): Boolean {
        return getBoolean(PreferenceKey.INTERSTITIAL_LAUNCH_READY_ONLY)
    }

    suspend fun getShowOnResume(): Boolean {
        return getBoolean(PreferenceKey.SHOW_ON_RESUME)
    }

    suspend fun getOfferPageNewInstallersOnly(): Boolean {
        return getBoolean(PreferenceKey.OFFER_PAGE_NEW_INSTALLERS_ONLY)
    }

    suspend fun getDisplayOfferOnResume(): Int {
        return getInt(PreferenceKey.DISPLAY_OFFER_ON_RESUME)
    }

    suspend fun getDisplayRateUsMode(): DisplayRateUsMode {
        val mode = getInt(PreferenceKey.DISPLAY_RATEUS_MODE)

        return DisplayRateUsMode.values().firstOrNull { it.value == mode } ?: DisplayRateUsMode.IN_APP_REVIEW
    }

    suspend fun getDisplayRateUsSessionStart(): Int {
        return getInt(PreferenceKey.DISPLAY_RATEUS_SESSION_START)
    }

    suspend fun getPostponeLaunchSessions(): Int {
        // Remote value first; otherwise the bundled property parsed as Int, where anything
        // unparsable such as "abc" gives 0 instead of throwing.
        return getRemoteValue<Int>(PreferenceKey.POSTPONE_LAUNCH_ROUT_SESSIONS) ?: try {
            configCache.getProperty(PreferenceKey.POSTPONE_LAUNCH_ROUT_SESSIONS).toInt()
        } catch (e: Throwable) {
            0
        }
    }

    suspend fun getAlwaysShowTryLimitedVersionButton(): Boolean {
        return getBoolean(PreferenceKey.ALWAYS_SHOW_TRY_LIMITED_VERSION_BUTTON)
    }

    suspend fun saveInterstitialLaunchCount(value: Int) {
        // Counters are not stored before the home screen has been reached once; the same check
        // guards each save* method below.
        if (getHomeActivityLaunched() == false) return

        application.getZendaViaPreferences().updateData { it.copy(interstitialLaunchCount = value) }
    }

    suspend fun saveDisplayRateUsSessionCounter(value: Int) {
        if (getHomeActivityLaunched() == false) return

        application.getZendaViaPreferences().updateData { it.copy(displayRateUsSessionCounter = value) }
    }

    suspend fun saveOfferPageLaunchCount(value: Int) {
        if (getHomeActivityLaunched() == false) return

        application.getZendaViaPreferences().updateData { it.copy(offerPageLaunchCount = value) }
    }

    suspend fun saveExitDialogLaunchCount(value: Int) {
        if (getHomeActivityLaunched() == false) return

        application.getZendaViaPreferences().updateData { it.copy(exitDialogLaunchCount = value) }
    }

    suspend fun saveHappyMomentLaunchCount(value: Int) {
        if (getHomeActivityLaunched() == false) return

        application.getZendaViaPreferences().updateData { it.copy(happyMomentSessionCounter = value) }
    }

    suspend fun getDefaultSku(): String {
        return getString(PreferenceKey.DEFAULT_SKU)
    }

    suspend fun getInterstitialCapping(): Int {
        return getInt(PreferenceKey.INTERSTITIAL_CAPPING)
    }

    suspend fun getAdUnitBanner(): String {
        return getString(PreferenceKey.AD_UNIT_BANNER)
    }

    suspend fun getAdUnitInterstitial(): String {
        return getString(PreferenceKey.AD_UNIT_INTERSTITIAL)
    }

    suspend fun getAdUnitNative(): String {
        return getString(PreferenceKey.AD_UNIT_NATIVE)
    }

    suspend fun getExitDialogAdUnit(): String {
        return getString(PreferenceKey.EXIT_DIALOG_AD_UNIT)
    }

    suspend fun getHappyMomentMode(): HappyMomentMode {
        val mode = getInt(PreferenceKey.HAPPY_MOMENT_MODE)

        return HappyMomentMode.values().firstOrNull { it.value == mode } ?: HappyMomentMode.RATE_US_INTERSTITIAL
    }

    suspend fun getHappyMomentCapping(): Int {
        return getInt(PreferenceKey.HAPPY_MOMENT_CAPPING)
    }

    suspend fun getFullPriceSku(): String {
        return getString(PreferenceKey.FULL_PRICE_SKU)
    }

    fun getAnalyticsProviders(): ArrayList<AnalyticsProvider> {
        // Entries are uppercased but not trimmed, so each name must match an AnalyticsProvider
        // constant with no surrounding spaces.
        val providers = configCache.getProperty(PreferenceKey.ANALYTICS_PROVIDERS).split(",")
        // Names with no matching constant are dropped; an empty property gives one empty entry,
        // which matches nothing, so the list is empty.
        return providers.mapNotNullTo(ArrayList()) { provider ->
            try {
                AnalyticsProvider.valueOf(provider.uppercase())
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }

    suspend fun getAppFirstLaunchTime(): Long {
        return getPreferences().appFirstLaunchTime
    }

    suspend fun getInterstitialLastTimeShown(): Long {
        return getPreferences().interstitialLastTimeShown
    }

    suspend fun getOfferPageLastLaunchTime(): Long {
        return getPreferences().offerPageLastLaunchTime
    }

    suspend fun getOfferPageLaunchCountDayOne(): Int {
        return getPreferences().offerPageLaunchCountDayOne
    }

    suspend fun getOfferPageLaunchCountDayTwo(): Int {
        return getPreferences().offerPageLaunchCountDayTwo
    }

    suspend fun getOfferPageLaunchCountDayThree(): Int {
        return getPreferences().offerPageLaunchCountDayThree
    }

    suspend fun getHomeActivityLaunched(): Boolean {
        return getPreferences().homeActivityLaunched
    }

    suspend fun getOfferOneTimeStartSessionCounter(): Int {
        return getPreferences().offerOneTimeStartSessionCounter
    }

    suspend fun getPostponedLaunchRoutSessions(): Int {
        return getPreferences().postponedLaunchRoutSessions
    }

    suspend fun getDisplayRateUsSessionCounter(): Int {
        return getPreferences().displayRateUsSessionCounter
    }

    suspend fun getHappyMomentSessionCounter(): Int {
        return getPreferences().happyMomentSessionCounter
    }

    suspend fun getOfferOneTimeEndTime(): Long {
        return getPreferences().offerOneTimeEndTime
    }

    suspend fun getFirstOfferLaunch(): Boolean {
        return getPreferences().firstOfferLaunch
    }

    suspend fun getUserRating() = getPreferences().userRating

    // Value from remote config, or null when remote config is skipped, unavailable,
    // the value does not come from source 2, or it cannot be read (an empty string counts as unreadable).
    private suspend inline fun <reified T> getRemoteValue(key: PreferenceKey): T? {
        if (AdsAnalyticsManager.isRemoteConfigLoaderInitialized) {
            return null
        }

        // A value is used only when runWith() is true and its source equals 2; otherwise the
        // caller falls back to the bundled properties.
        if (!preferencesLoader.runWith() || preferencesLoader.remoteConfig.getValue(key.configKey).source != 2) {
            return null
        }

        return try {
            // The type is chosen from the reified T, so each call site's declared type picks the
            // remote getter.
            when (T::class) {
                Boolean::class -> preferencesLoader.remoteConfig.getBoolean(key.configKey)
                // Remote numbers are read as Long and narrowed to Int, so values outside the Int
                // range wrap.
                Int::class -> preferencesLoader.remoteConfig.getLong(key.configKey).toInt()
                else -> preferencesLoader.remoteConfig.getString(key.configKey).ifEmpty { null }
            } as T
        } catch (e: Exception) {
            // Any failure while reading or casting, including a type mismatch, becomes null, and
            // the caller then uses the bundled value.
            null
        }
    }

    private suspend fun getInt(key: PreferenceKey): Int {
        // Remote null falls back to the bundled string, and toInt() throws NumberFormatException
        // when it is not a number.
        return getRemoteValue<Int>(key) ?: configCache.getProperty(key).toInt()
    }

    private suspend fun getString(key: PreferenceKey): String {
        return getRemoteValue<String>(key) ?: configCache.getProperty(key)
    }

    private suspend fun getBoolean(key: PreferenceKey): Boolean {
        // Only the exact bundled string "true" counts as true; "TRUE" or "1" read as false.
        return getRemoteValue<Boolean>(key) ?: (configCache.getProperty(key) == "true")
    }

    // ---- Members under the names the SDK's other callers use ----

    val context: Context get() = application

    /** Settings read straight by key (HOME_ACTIVITY_CLASS_NAME...): the bundled properties. */
    val remoteConfig: PropertiesLoader get() = configCache

    val configRepository: SettingsRepository get() = this

    /** The bundled properties, as the application's start reads AD_PROVIDER from them. */
    val store: PropertiesLoader get() = configCache

    suspend fun getExternalUrl(url: ExternalUrl): String = getString(url.preferenceKey)

    suspend fun updateFirebaseToken(token: String) {
        application.getZendaViaPreferences().updateData { it.copy(firebaseToken = token) }
    }

    /** Loads the ad an AdView asks for into it (see BannerLoader). */
    suspend fun loadBanner(
        placementIndex: Int,
        adTypeIndex: Int,
        bannerSizeIndex: Int,
        styledAttributesSet: TypedArray,
        container: AdView,
        context: Context,
    ) {
        // A new BannerLoader is built on each call and given this repository, so it can read
        // settings from it.
        BannerLoader(placementIndex, this, adTypeIndex, bannerSizeIndex, styledAttributesSet, container, context).load()
    }

    /** Whether the home screen was reached once; until then the save* counters are not written. */
    suspend fun isLaunchRecorded(): Boolean = getHomeActivityLaunched()

    /**
     * The time is taken once, before updateData, and used only when no first-launch time is stored
     * yet.
     */
    suspend fun recordLaunch() {
        val now = System.currentTimeMillis()
        application.getZendaViaPreferences().updateData {
            // Repeat calls keep the first stored time: with 1000 stored and now 5000, 1000 stays,
            // and with 0 stored, 5000 is written.
            it.copy(homeActivityLaunched = true, appFirstLaunchTime = if (it.appFirstLaunchTime == 0L) now else it.appFirstLaunchTime)
        }
    }

    suspend fun getUserState(): UserState = getPreferences().userState

    suspend fun setUserState(state: UserState) {
        application.getZendaViaPreferences().updateData { it.copy(userState = state) }
    }

    suspend fun getRateUsResponse(): RatingResult? = getUserRating()

    suspend fun getRateUsMode(): DisplayRateUsMode = getDisplayRateUsMode()

    suspend fun getRateUsInterval(): Int = getDisplayRateUsSessionStart()

    suspend fun getRateUsCounter(): Int = getDisplayRateUsSessionCounter()

    suspend fun setRateUsCounter(value: Int) {
        // Unlike saveDisplayRateUsSessionCounter, this write does not wait for the home screen
        // launch.
        application.getZendaViaPreferences().updateData { it.copy(displayRateUsSessionCounter = value) }
    }

    suspend fun setRateCounter(value: Int) = setRateUsCounter(value)

    suspend fun getOfferLaunchCount(): Int = getPreferences().offerPageLaunchCount

    suspend fun setOfferLaunchCount(value: Int) {
        application.getZendaViaPreferences().updateData { it.copy(offerPageLaunchCount = value) }
    }

    suspend fun isOfferForNewUsersOnly(): Boolean = getOfferPageNewInstallersOnly()

    suspend fun getOneTimeSku(): String = getOneTimeDefaultSku()

    suspend fun getInterstitialAdUnit(): String = getAdUnitInterstitial()

    suspend fun getNativeAdUnitId(): String = getAdUnitNative()

    suspend fun getSessionCount(): Int = getPostponedLaunchRoutSessions()

    suspend fun getSessionCountLimit(): Int = getPostponeLaunchSessions()

    /**
     * Sets the stored session count to zero, so getSessionCount then returns 0 until
     * incrementPostponedLaunchRoutSessions raises it again.
     */
    suspend fun resetSessionCount() {
        application.getZendaViaPreferences().updateData { it.copy(postponedLaunchRoutSessions = 0) }
    }

    /**
     * A stored 0 gives null, meaning no first launch has been recorded.
     */
    suspend fun getFirstLaunchDate(): LocalDateTime? = toDateTime(getAppFirstLaunchTime())

    suspend fun setFirstLaunchDate(date: LocalDateTime) {
        // The date is read in the device's default zone, so getFirstLaunchDate gives it back
        // unchanged only while that zone stays the same.
        application.getZendaViaPreferences().updateData { it.copy(appFirstLaunchTime = toMillis(date)) }
    }

    suspend fun getFirstDayShowCount(): Int = getOfferPageLaunchCountDayOne()

    suspend fun setFirstDayShowCount(value: Int) {
        application.getZendaViaPreferences().updateData { it.copy(offerPageLaunchCountDayOne = value) }
    }

    suspend fun getSecondDayShowCount(): Int = getOfferPageLaunchCountDayTwo()

    suspend fun setSecondDayShowCount(value: Int) {
        application.getZendaViaPreferences().updateData { it.copy(offerPageLaunchCountDayTwo = value) }
    }

    suspend fun getThirdDayShowCount(): Int = getOfferPageLaunchCountDayThree()

    suspend fun setThirdDayShowCount(value: Int) {
        application.getZendaViaPreferences().updateData { it.copy(offerPageLaunchCountDayThree = value) }
    }

    /** The last offer show; the epoch start when there was none. */
    suspend fun getLastShownDate(): LocalDateTime = toDateTime(getOfferPageLastLaunchTime()) ?: toDateTime(1L)!!

    suspend fun setLastShownDate(date: LocalDateTime) {
        application.getZendaViaPreferences().updateData { it.copy(offerPageLastLaunchTime = toMillis(date)) }
    }

    /**
     * Null when no end time is stored, because a stored 0 maps to null.
     */
    suspend fun getOfferEndTime(): LocalDateTime? = toDateTime(getOfferOneTimeEndTime())

    suspend fun setOfferEndTime(date: LocalDateTime) {
        application.getZendaViaPreferences().updateData { it.copy(offerOneTimeEndTime = toMillis(date)) }
    }

    // The stored values as the suspend getters above give them, times as date-times (null = never).
    suspend fun getInterstitialLastTimeShown2(): LocalDateTime? = toDateTime(getInterstitialLastTimeShown())

    suspend fun getOfferPageLastLaunchTime2(): LocalDateTime? = toDateTime(getOfferPageLastLaunchTime())

    suspend fun getOfferOneTimeEndTime2(): LocalDateTime? = toDateTime(getOfferOneTimeEndTime())

    suspend fun getOfferPageLaunchCountDayOne2(): Int = getOfferPageLaunchCountDayOne()

    suspend fun getOfferPageLaunchCountDayTwo2(): Int = getOfferPageLaunchCountDayTwo()

    suspend fun getOfferPageLaunchCountDayThree2(): Int = getOfferPageLaunchCountDayThree()

    suspend fun getOfferOneTimeStartSessionCounter2(): Int = getOfferOneTimeStartSessionCounter()

    suspend fun getHappyMomentSessionCounter2(): Int = getHappyMomentSessionCounter()

    /**
     * The setting is read again for each AdFormat entry and compared by uppercased name; no match
     * gives BANNER.
     */
    suspend fun getPreloadAdType(): AdFormat =
        AdFormat.values().firstOrNull { it.name == getString(PreferenceKey.PRELOAD_AD_TYPE).uppercase() } ?: AdFormat.BANNER

    /** -1 turns native preloading off. */
    suspend fun getNativePreloadLayout(): Int = getInt(PreferenceKey.NATIVE_PRELOAD_LAYOUT)

    /**
     * Numbers with no matching OfferMode give NONE; non-numeric bundled values throw from getInt.
     */
    suspend fun getOfferMode(): OfferMode {
        val mode = getInt(PreferenceKey.OFFER_MODE)
        return OfferMode.values().firstOrNull { it.value == mode } ?: OfferMode.NONE
    }

    suspend fun getOfferMinLaunchCount(): Int = getInt(PreferenceKey.OFFER_MIN_LAUNCH_COUNT)

    suspend fun getFirstDayShowLimit(): Int = getInt(PreferenceKey.OFFER_FIRST_DAY_SHOW_LIMIT)

    /** Any stored answer counts as rated, so the user is not asked again. */
    suspend fun getRateUsStatus(): RateUsStatus = if (getUserRating() == null) RateUsStatus.NOT_RATED else RateUsStatus.RATED

    /**
     * True only with no stored rating and a counter at or past the start: counter 4 and start 5
     * gives false, counter 5 gives true.
     */
    suspend fun shouldShowRateUs(): Boolean =
        getUserRating() == null && getDisplayRateUsSessionCounter() >= getDisplayRateUsSessionStart()

    /**
     * 0 is kept as the unset marker and maps to null; any other value is read as epoch
     * milliseconds in the default zone.
     */
    private fun toDateTime(millis: Long): LocalDateTime? =
        if (millis == 0L) null else LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())

    /**
     * A local time that falls in a daylight-saving gap is moved forward by the zone rules before
     * it is converted, and a date equal to the epoch in this zone becomes 0, which later reads
     * back as null.
     */
    private fun toMillis(date: LocalDateTime): Long = date.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
