/*
 * Application class whose startup work runs in the companion's performCreate, called from
 * onCreate. performCreate calls the superclass onCreate, stores process-wide references (instance,
 * app context, themed context), registers time zone rules once per process and creates the remote
 * settings and the shared SDK container. It then branches on the ad provider named in config. Only
 * the ADMOB branch goes on to set up ads, purchases, a background sync, a remote config fetch, the
 * security provider, TLS and the WebView directory. The instance fields hold ad state that
 * handleAdClosed, release and the app-open flow read and reset.
 */
package hd.wallpaper.live.parallax

import app.ads3.AdsViewModel as AdmobManager
import ads.AdAction
import app.ads.ActivityScreenTracker as AdLifecycleCallbacks
import app.ads.AdManager
import ads.ShowAdTask
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.StrictMode
import android.preference.PreferenceManager
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import androidx.multidex.MultiDexApplication
import callbacks.AdCallbacks
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.zendavia.jedy_core_sdk.data.models.AdProvider as g_2
import com.zendavia.jedy_core_sdk.data.models.SuccessResult as k_2
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import common.Defaults
import app.obvato.coroutine.AppContainer as ConfigProvider
import firebaseconfig.RemoteConfigInitializer as RemoteSettings
import app.obvato.coroutine.AppContainer as SdkCore
import kotlinx.coroutines.launch
import app.listeners.MultiTargetListener as LocalData
import functions.ConfigCallback
import callbacks.FavoriteCallback as ResponseHandler
import hd.wallpaper.live.parallax.APIs.ErrorResponseListener as StatsErrorListener
import hd.wallpaper.live.parallax.APIs.SendUserDataRequest as StatsRequest
import hd.wallpaper.live.parallax.APIs.SendUserDataListener as StatsSuccessListener
import hd.wallpaper.live.parallax.Model.Extra
import network.NetworkMonitor as AppSettings
import java.util.Locale
import javax.net.ssl.SSLContext
import listeners.FailureListener
import app.ads.adapter.TaggedHolder as ApiClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zendavia.jedy_core_sdk.data.models.AdProvider
import app.ads.AdsAnalyticsManager
import app.ads.adapter.ServerHosts
import hd.wallpaper.live.parallax.Controller.AppOpenManager
import hd.wallpaper.live.parallax.Model.Extra as AppExtra
import premium.PremiumUtils
import utils.AdClosedListener
import app.ads2.ConsentGate as AdProviders
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.EmptyCoroutineContext
import com.android.installreferrer.api.InstallReferrerClient
import startup.AppScope
import startup.ConfigListener
import startup.Jobs
import startup.OpenActivityAction
import startup.StartupListener
import startup.SyncTask
import prefs.AppPreferences
import store.ConfigStore
import store.FetchCallback
import store.SuccessListener
import timezone.TimeZoneSetup
import app.timezone.TzdbLoader as ZoneRulesLoader
import app.analytics.AnalyticsManager as EventTracker
/* used only by the library internals kept out of the build below
import zone.RulesRegistry
*/
import org.threeten.bp.zone.ZoneRulesInitializer

/**
 * The class is open, but onCreate is final, so a subclass cannot replace the startup sequence.
 */
open class MyWallsApplication : MultiDexApplication() {
    /**
     * These statics are shared across the process and stay null or default until performCreate has
     * run.
     */
    companion object {
        @JvmField
        var remoteConfig: ConfigStore? = null
        @JvmField
        var prefsManager: ConfigStore? = null
        @JvmField
        var themedContext: ContextThemeWrapper? = null
        @JvmField
        var instance: MyWallsApplication? = null
        @JvmField
        var currentTheme: Int = -1
        @JvmField
        var initialized: Boolean = false

        @JvmField
        var counter = 0

        /** The application context, for code that has no context of its own. */
        @JvmField
        var appContext: Context? = null

        /**
         * Returns null if performCreate has not yet stored the context.
         */
        @JvmStatic
        fun getContextOfApplication(): Context? = appContext

        /** The app's settings from the server (the cached login's extra); see loadExtra. */
        @JvmStatic
        fun getExtra(): Extra = loadExtra()

        /**
         * An interstitial was closed: the next return to the app is the ad closing, so it shows no
         * app-open ad, and the interstitial's timing ends.
         */
        @JvmStatic
        fun handleAdClosed(app: MyWallsApplication) {
            app.adShowing = false
            app.skipNextAppOpen = true
            app.interstitialStartTime = -1L
        }

        @JvmStatic
        fun loadExtra(): Extra {
            // Any Exception while reading the cached user falls back to a fresh Extra(), so
            // callers always get a value.
            return try {
                LocalData.getInstance(themedContext).loadCachedUser().extra
            } catch (e: Exception) {
                Extra()
            }
        }

        @JvmStatic
        fun showAdThenStart(activity: Activity, nextIntent: Intent?) {
            // The cast throws ClassCastException for any other Activity type; lifecycleScope needs
            // an AppCompatActivity.
            val activity1 = activity as AppCompatActivity
            // The same navigation runs either after the ad through the callbacks below or directly
            // in the else branch.
            val navigation = OpenActivityAction(activity, nextIntent)
            val coroutineManager = AdManager
            // Both checks throw IllegalStateException when performCreate did not create the admob
            // provider (only the ADMOB branch does) or its native state is null.
            val admobAdManager = AdProviders.admobProvider
                ?: throw IllegalStateException("Manager was not initialized. Please call AdManager.init() method in your Application class")
            val nativeAdProvider = admobAdManager.nativeState
                ?: throw IllegalStateException("Manager was not initialized. Please call AdManager.init() method in your Application class")
            // An ad is shown only when the state holds a success result; any other value navigates
            // at once with no ad.
            if (nativeAdProvider.value is k_2) {
                val onAdShown = AdAction(navigation, 3)
                val onAdDismissed = AdAction(navigation, 4)
                // The shown and dismissed callbacks both wrap the same navigation action.
                val adCallbacks = AdCallbacks(onAdShown, false, onAdDismissed, 27)
                // The job is stored in Jobs.adJob so that release() can cancel it, and it runs in
                // the activity's lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                Jobs.adJob = activity1.lifecycleScope.launch(
                    EmptyCoroutineContext, CoroutineStart.DEFAULT,
                    ShowAdTask(activity1, adCallbacks, null)
                )
                // The next ad is preloaded right after the show job is launched.
                coroutineManager.preload(activity1, false)
            } else {
                navigation.invoke()
            }
        }

        @JvmStatic
        fun performCreate(app: MyWallsApplication) {
            // super.onCreate must run first; the companion reaches it through the private helper.
            app.callSuperOnCreate()
            app.appSettings = AppSettings(app, 5)
            themedContext = ContextThemeWrapper(app, R.style.AppTheme1)
            appContext = app.applicationContext
            instance = app
            val startupListener = StartupListener()
            AdManager.debugMode = false
            // getAndSet returns the old flag, so only the first caller in the process sees false
            // and registers the initializer; any later call skips it.
            val alreadySet = TimeZoneSetup.initialized.getAndSet(true)
            // Stays null unless the loop further down finds this process by its pid.
            var processName: String? = null
            // Register the time zone rules initializer only once per process
            if (!alreadySet) {
                val initializer = ZoneRulesLoader(app)
                /* library internals, not app code: kept out of the build (ZoneRulesInitializer.setInitializer's body)
                if (RulesRegistry.initialized.get()) {
                    throw IllegalStateException("Already initialized")
                }
                val registered = RulesRegistry.initializer
                // The loop retries only when compareAndSet fails while the slot still reads null;
                // any initializer already present is an error.
                while (!registered.compareAndSet(null, initializer)) {
                    if (registered.get() != null) {
                        throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
                    }
                }
                */
                ZoneRulesInitializer.setInitializer(initializer)
            }
            // Replaced on every call of performCreate.
            RemoteSettings.instance = RemoteSettings(app)
            // The lock plus the null check create at most one container, even if two threads get
            // here at once.
            synchronized(SdkCore.Companion) {
                if (SdkCore.instance == null) {
                    SdkCore.instance = SdkCore(app, ConfigProvider.get())
                }
            }
            EventTracker.init(app)
            val settings = ConfigProvider.get()
            // Locale.ROOT keeps the upper-casing independent of the device language. For example,
            // "admob" becomes "ADMOB". valueOf throws IllegalArgumentException for any name that
            // is not an AdProvider constant.
            val providerName = settings.store.getString(g_2.AD_PROVIDER).uppercase(Locale.ROOT)
            val provider = AdProvider.valueOf(providerName)
            // Only ADMOB has a branch; for other providers the startup ends here.
            when (provider) {
                AdProvider.ADMOB -> {
                    AdProviders.admobProvider = AdmobManager(app, ConfigProvider.get())
                    app.registerActivityLifecycleCallbacks(AdLifecycleCallbacks(Defaults.VALUE))
                    // The app-open ad manager follows the process and activity lifecycles from here on.
                    AppOpenManager(app)
                    // configure must come before any use of Purchases.sharedInstance in the next
                    // statement.
                    Purchases.configure(
                        PurchasesConfiguration.Builder(app, "goog_REVENUECAT_API_KEY")
                            .build()
                    )
                    // Any Throwable here is dropped, so startup continues.
                    try {
                        Purchases.sharedInstance.collectDeviceIdentifiers()
                    } catch (e: Throwable) {
                    }
                    // The sync task runs in the app-wide scope, so it does not depend on any
                    // activity.
                    AppScope.scope.launch(block = SyncTask(startupListener, null))
                    remoteConfig = ConfigStore(
                        FirebaseRemoteConfig.getInstance()
                    )
                    prefsManager = ConfigStore(PreferenceManager.getDefaultSharedPreferences(app), LocalData.getInstance(app))
                    // Not null, because it was assigned just above.
                    val configStore = remoteConfig!!
                    val configListener = ConfigListener()
                    val failureListener = StartupListener()
                    val configCallback = ConfigCallback(6, configStore, configListener)
                    val onFetchFailed = AdAction(failureListener, 2)
                    // The cast holds because the store was built from
                    // FirebaseRemoteConfig.getInstance() above. On success the result passes
                    // through SuccessListener, FetchCallback and ConfigCallback to the
                    // ConfigListener. On failure it passes through FailureListener to the AdAction
                    // wrapping a StartupListener.
                    val task: Task<*> = (configStore.client as FirebaseRemoteConfig).fetch()
                    val fetchCallback = FetchCallback(0, configStore, configCallback)
                    task.addOnSuccessListener(SuccessListener(fetchCallback, 2))
                        .addOnFailureListener(FailureListener(onFetchFailed, 3))
                    try {
                        // Both Play Services exceptions are ignored, so the app still starts when
                        // the provider cannot be installed.
                        ProviderInstaller.installIfNeeded(app)
                    } catch (e: GooglePlayServicesRepairableException) {
                    } catch (e: GooglePlayServicesNotAvailableException) {
                    }
                    app.prefs = AppPreferences.getInstance(themedContext)
                    try {
                        // Passing nulls to init uses the default key managers, trust managers and
                        // random source; any Exception or Error is only printed.
                        val sslContext = SSLContext.getInstance("TLSv1.2")
                        sslContext.init(null, null, null)
                        sslContext.createSSLEngine()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } catch (e: Error) {
                        e.printStackTrace()
                    }
                    // Sets a VM policy built with no detections, replacing the current one.
                    StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
                    // Secondary processes need their own WebView data directory
                    try {
                        // setDataDirectorySuffix exists from API 28, and from then on WebView
                        // cannot share its data directory between processes. The loop therefore
                        // looks up the name of the running process by its pid.
                        if (Build.VERSION.SDK_INT >= 28) {
                            for (info in (app.getSystemService("activity") as ActivityManager).runningAppProcesses) {
                                if (info.pid == android.os.Process.myPid()) {
                                    processName = info.processName
                                    break
                                }
                            }
                            // The main process, named after the package, keeps the default
                            // directory; any other process gets its own suffix.
                            if (app.packageName != processName) {
                                WebView.setDataDirectorySuffix(processName!!)
                            }
                            // Both returns end performCreate; the ADMOB branch is the last step.
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
            }
        }
    }
    @JvmField
    var analytics: FirebaseAnalytics? = null
    @JvmField
    var prefs: AppPreferences? = null
    @JvmField
    var installReferrerClient: InstallReferrerClient? = null
    /**
     * Set in performCreate with the value 5.
     */
    @JvmField
    var appSettings: AppSettings? = null
    @JvmField
    var networkMonitor: AppSettings? = null

    // App-open ad switches, read by Controller/AppOpenManager.
    @JvmField
    var skipNextStart = false
    @JvmField
    var skipNextAppOpen = false
    @JvmField
    var appOpenSuspended = false
    @JvmField
    var appOpenDisabled = false
    /** When the running interstitial was shown (ms), -1 when none is. */
    @JvmField
    var interstitialStartTime = -1L
    /**
     * Cleared by handleAdClosed.
     */
    @JvmField
    var adShowing = false
    /**
     * Order matters: getCurrentAdIndex treats the last entry as the ad showing, and an empty list
     * gives -1.
     */
    @JvmField
    var adClosedListeners: ArrayList<AdClosedListener> = ArrayList()
    /** Detail screens opened in this session. */
    @JvmField
    var detailViewCount = 0

    /** The listener in adClosedListeners of the ad that is showing: the one added last. */
    fun getCurrentAdIndex(): Int = adClosedListeners.size - 1

    /** Ads are off when the user bought ad removal or premium. */
    fun isAdFree(): Boolean =
        (prefs ?: AppPreferences.getInstance(this)).isAdFree() || PremiumUtils.isUserPremium()

    /** The app settings from the server (the cached login's extra). */
    fun getAppSettings(): AppExtra = loadExtra()

    /**
     * Returns the shared analytics manager, not a per-application object.
     */
    fun getEventTracker(): AdsAnalyticsManager = AdsAnalyticsManager.instance

    /** The home screen closed: the session's pending ad job and counts end with it. */
    fun release() {
        // Clearing the reference after cancelling lets a later release skip the cancel, and lets
        // showAdThenStart store a new job.
        Jobs.adJob?.cancel()
        Jobs.adJob = null
        detailViewCount = 0
    }
    /**
     * MultiDex is installed here so that classes in secondary dex files can load before onCreate
     * runs.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        androidx.multidex.MultiDex.install(this)
        /* the legacy support-library copy of the call above, not on the class path: kept out of the build
        android.support.multidex.MultiDex.install(this)
        */
    }

    /**
     * Sends the stored user id and the like, unlike, view and download counts to the server, with
     * the response handler receiving both success and error. Any Exception is only printed.
     */
    fun syncUserStats() {
        try {
            // Loaded lazily, since prefs is set only in the ADMOB branch of performCreate.
            if (prefs == null)
                prefs = AppPreferences.getInstance(themedContext)
            prefs!!.getLastRefreshDate()
            // The method returns early only when all six stored values are empty. If even one is
            // set, every value is sent, including the empty ones.
            if (TextUtils.isEmpty(prefs!!.getUserId()) &&
                TextUtils.isEmpty(prefs!!.preferences.getString("IS_LIKE_COUNT", ""))
                && TextUtils.isEmpty(prefs!!.preferences.getString("IS_UNLIKE_COUNT", ""))
                && TextUtils.isEmpty(prefs!!.preferences.getString("IS_4D_VIEW_COUNT", ""))
                && TextUtils.isEmpty(prefs!!.preferences.getString("IS_DOWNLOAD_COUNT", ""))
                && TextUtils.isEmpty(prefs!!.getLastRefreshDate())
            ) {
                return
            }
            val userId = prefs!!.getUserId()
            val likeCount = prefs!!.preferences.getString("IS_LIKE_COUNT", "")
            val unlikeCount = prefs!!.preferences.getString("IS_UNLIKE_COUNT", "")
            val viewCount = prefs!!.preferences.getString("IS_4D_VIEW_COUNT", "")
            val downloadCount = prefs!!.preferences.getString("IS_DOWNLOAD_COUNT", "")
            val responseHandler = ResponseHandler(this, 14)
            val currentPrefs = AppPreferences.getInstance(themedContext)
            currentPrefs.getLastRefreshDate()
            // The arguments go in the order download count, user id, likes, unlikes, views, which
            // differs from the order in which they were read above.
            val request = StatsRequest(
                StatsSuccessListener(responseHandler),
                StatsErrorListener(responseHandler),
                downloadCount, userId,
                likeCount,
                unlikeCount,
                viewCount
            )
            // If performCreate has not run, themedContext is null and the !! throws
            // NullPointerException, which the catch below prints.
            ApiClient.getInstance(themedContext!!)
                .enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The order is fixed: hosts install, a log marker, then the hook, then performCreate.
     * super.onCreate itself runs only inside performCreate.
     */
    final override fun onCreate() {
        ServerHosts.install()
        Logger.d("SafeDK|SafeDK: App> Lhd/wallpaper/live/parallax/MyWallsApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        performCreate(this)
    }

    /**
     * Exists because super.onCreate can only be called from inside the class, not from the
     * companion's performCreate.
     */
    private fun callSuperOnCreate() {
        super.onCreate()
    }
}
