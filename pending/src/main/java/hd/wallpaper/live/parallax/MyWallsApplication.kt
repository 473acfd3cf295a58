package hd.wallpaper.live.parallax

import admob.AdmobManager
import ads.AdAction
import ads.AdLifecycleCallbacks
import ads.AdManager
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
import com.zendavia.jedy_core_sdk.data.models.g_2
import com.zendavia.jedy_core_sdk.data.models.k_2
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import common.Defaults
import config.ConfigProvider
import config.RemoteSettings
import core.SdkCore
import coroutines.Launcher
import data.LocalData
import functions.ConfigCallback
import handlers.ResponseHandler
import hd.wallpaper.live.parallax.APIs.StatsErrorListener
import hd.wallpaper.live.parallax.APIs.StatsRequest
import hd.wallpaper.live.parallax.APIs.StatsSuccessListener
import hd.wallpaper.live.parallax.Model.Extra
import helpers.AppSettings
import java.util.Locale
import javax.net.ssl.SSLContext
import listeners.FailureListener
import network.ApiClient
import platform.AppInstance
import providers.AdProvider
import providers.AdProviders
import remote.ConfigClient
import remote.ConfigComponent
import session.SessionManager
import startup.AppScope
import startup.ConfigListener
import startup.Jobs
import startup.OpenActivityAction
import startup.StartupListener
import startup.SyncTask
import storage.AppPreferences
import store.ConfigStore
import store.FetchCallback
import store.SuccessListener
import timezone.TimeZoneSetup
import timezone.ZoneRulesLoader
import tracking.EventTracker
import zone.RulesRegistry

open class MyWallsApplication : MultiDexApplication() {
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

        /**
         * Any exception while loading gives a default Extra, so callers never see a failure. It
         * depends on themedContext, which performCreate sets.
         */
        @JvmStatic
        fun loadExtra(): Extra {
            return try {
                LocalData.get(themedContext).load().extra
            } catch (e: Exception) {
                Extra()
            }
        }

        @JvmStatic
        fun showAdThenStart(activity: Activity, nextIntent: Intent?) {
            // Throws ClassCastException unless the activity is an AppCompatActivity.
            val activity1 = activity as AppCompatActivity
            val navigation = OpenActivityAction(activity, nextIntent)
            val coroutineManager = AdManager
            // Both lookups throw IllegalStateException until performCreate has configured the
            // ADMOB provider.
            val admobAdManager = AdProviders.admobProvider
                ?: throw IllegalStateException("Manager was not initialized. Please call AdManager.init() method in your Application class")
            val nativeAdProvider = admobAdManager.nativeState
                ?: throw IllegalStateException("Manager was not initialized. Please call AdManager.init() method in your Application class")
            // The ad job is launched only in the k_2 state. In that case navigation runs through
            // the ad callbacks, otherwise it runs at once.
            if (nativeAdProvider.flow.value is k_2) {
                val onAdShown = AdAction(navigation, 3)
                val onAdDismissed = AdAction(navigation, 4)
                val adCallbacks = AdCallbacks(onAdShown, false, onAdDismissed, 27)
                Jobs.adJob = Launcher.launch(
                    activity1.lifecycleScope, null, 0,
                    ShowAdTask(activity1, adCallbacks, null), 3
                )
                coroutineManager.preload(activity1, false)
            } else {
                navigation.invoke()
            }
        }

        @JvmStatic
        fun performCreate(app: MyWallsApplication) {
            // The framework's onCreate must run before any other initialization here.
            app.callSuperOnCreate()
            app.appSettings = AppSettings(app, 5)
            themedContext = ContextThemeWrapper(app, R.style.AppTheme1)
            instance = app
            val startupListener = StartupListener()
            AdManager.debugMode = false
            // getAndSet(true) makes the time zone registration happen at most once per process,
            // even if performCreate runs again.
            val alreadySet = TimeZoneSetup.initialized.getAndSet(true)
            var processName: String? = null
            // Register the time zone rules initializer only once per process
            if (!alreadySet) {
                val initializer = ZoneRulesLoader(app)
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
            }
            RemoteSettings.instance = RemoteSettings(app)
            // Locking the companion keeps concurrent callers from creating two SdkCore instances.
            synchronized(SdkCore.Companion) {
                if (SdkCore.instance == null) {
                    SdkCore.instance = SdkCore(app, ConfigProvider.get())
                }
            }
            EventTracker.init(app)
            val settings = ConfigProvider.get()
            // Locale.ROOT keeps casing independent of the device locale, such as Turkish dotted
            // and dotless i. valueOf throws IllegalArgumentException when the stored name matches
            // no AdProvider constant.
            val providerName = settings.store.getString(g_2.AD_PROVIDER).uppercase(Locale.ROOT)
            val provider = AdProvider.valueOf(providerName)
            // Only ADMOB has setup, so for any other provider remoteConfig, prefsManager and prefs
            // stay unset.
            when (provider) {
                AdProvider.ADMOB -> {
                    AdProviders.admobProvider = AdmobManager(app, ConfigProvider.get())
                    app.registerActivityLifecycleCallbacks(AdLifecycleCallbacks(Defaults.VALUE))
                    Purchases.configure(
                        PurchasesConfiguration.Builder(app, "goog_REVENUECAT_API_KEY")
                            .build()
                    )
                    // Any failure while collecting identifiers is ignored so startup continues.
                    try {
                        Purchases.sharedInstance.collectDeviceIdentifiers()
                    } catch (e: Throwable) {
                    }
                    Launcher.launch(AppScope.scope, null, 0, SyncTask(startupListener, null), 3)
                    remoteConfig = ConfigStore(
                        (AppInstance.getInstance().get(ConfigComponent::class.java) as ConfigComponent).get("firebase")
                    )
                    prefsManager = ConfigStore(PreferenceManager.getDefaultSharedPreferences(app), LocalData.get(app))
                    // remoteConfig was assigned on the line above, so the non-null assertion
                    // holds.
                    val configStore = remoteConfig!!
                    val configListener = ConfigListener()
                    val failureListener = StartupListener()
                    val configCallback = ConfigCallback(6, configStore, configListener)
                    val onFetchFailed = AdAction(failureListener, 2)
                    val task: Task<*> = (configStore.client as ConfigClient).fetch()
                    val fetchCallback = FetchCallback(0, configStore, configCallback)
                    // The fetch result goes to exactly one of these listeners: success passes
                    // through fetchCallback to configCallback, failure to onFetchFailed.
                    task.addOnSuccessListener(SuccessListener(fetchCallback, 2))
                        .addOnFailureListener(FailureListener(onFetchFailed, 3))
                    // If the security provider can't be installed or repaired, startup carries on
                    // with the existing provider.
                    try {
                        ProviderInstaller.installIfNeeded(app)
                    } catch (e: GooglePlayServicesRepairableException) {
                    } catch (e: GooglePlayServicesNotAvailableException) {
                    }
                    app.prefs = AppPreferences.getInstance(themedContext)
                    try {
                        // Failures while creating the TLSv1.2 context or engine are printed, never
                        // rethrown.
                        val sslContext = SSLContext.getInstance("TLSv1.2")
                        sslContext.init(null, null, null)
                        sslContext.createSSLEngine()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } catch (e: Error) {
                        e.printStackTrace()
                    }
                    // Replaces any VM policy with one that has no checks or penalties.
                    StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
                    // Secondary processes need their own WebView data directory
                    try {
                        // setDataDirectorySuffix exists from API 28. Android requires a separate
                        // WebView data directory for each process, and the suffix must be set
                        // before that process uses any WebView.
                        if (Build.VERSION.SDK_INT >= 28) {
                            for (info in (app.getSystemService("activity") as ActivityManager).runningAppProcesses) {
                                if (info.pid == android.os.Process.myPid()) {
                                    processName = info.processName
                                    break
                                }
                            }
                            if (app.packageName != processName) {
                                WebView.setDataDirectorySuffix(processName!!)
                            }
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
    var sessionManager: SessionManager? = null
    @JvmField
    var appSettings: AppSettings? = null
    /**
     * Multidex must be installed here, before any class from a secondary dex file loads.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        androidx.multidex.MultiDex.install(this)
        android.support.multidex.MultiDex.install(this)
    }

    /**
     * Returns without a request when the user id, all four counters and the last refresh date are
     * all empty. Any exception is printed and swallowed.
     */
    fun syncUserStats() {
        try {
            if (prefs == null)
                // prefs is created lazily because it is set only on the ADMOB startup path.
                prefs = AppPreferences.getInstance(themedContext)
            prefs!!.getLastRefreshDate()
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
            // Positional arguments: downloadCount comes before userId, then the like, unlike and
            // view counts.
            val request = StatsRequest(
                StatsSuccessListener(responseHandler),
                StatsErrorListener(responseHandler),
                downloadCount, userId,
                likeCount,
                unlikeCount,
                viewCount
            )
            ApiClient.getInstance(themedContext)
                .enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Final so that every start goes through performCreate, which runs super.onCreate before any
     * other setup.
     */
    final override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lhd/wallpaper/live/parallax/MyWallsApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        performCreate(this)
    }

    private fun callSuperOnCreate() {
        super.onCreate()
    }
}
