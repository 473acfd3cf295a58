/*
 * Loads ads and shows them in the app. It initializes the SDKs, passes on consent, preloads
 * banner, native and interstitial ads, and places banners or native templates into a caller's
 * container on request. Control starts in applyConsent, which passes consent to two other ad SDKs
 * and calls initialize once. initialize emits the MobileAds status into sdkInitialization and
 * registers a network callback. Each process ON_START waits for that emission before preloading,
 * so nothing preloads until consent has been applied. Load progress lives in the nativeState,
 * bannerState and interstitial flows as InitialState, LoadingState, SuccessResult or ErrorResult,
 * and loadAd mirrors each step in a shimmer placeholder.
 */
package app.ads3

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.zendavia.jedy_core_sdk.data.models.AdFormat
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.InitialState
import com.zendavia.jedy_core_sdk.data.models.LoadingState
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings
import ads.banner.BannerRequest
import ads.banner.JedyBanner
import ads.banner.NativeAdStyle
import ads.banner.adStyle
import ads.banner.adUnitId
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Collections
import java.util.WeakHashMap
import app.ads2.BaseAdProvider
import billing.InAppPurchaseManager as BillingManager
import billing.PurchaseResult as PremiumStatus
import app.obvato.coroutine.SettingsRepository
import app.network.NetworkStateCallback
import app.placeholder.AdPlaceholderView
import app.util.dpToPx
import hd.wallpaper.live.parallax.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Observes the whole process lifecycle, not one screen, so its preloads run whenever the app as a
 * whole comes to the foreground.
 */
class AdsViewModel(application: Application, settings: SettingsRepository) :
    BaseAdProvider(application, settings), LifecycleEventObserver {
    /**
     * Kept so a new native preload can cancel the previous one before starting.
     */
    var nativeJob: Job? = null
    var bannerJob: Job? = null
    /**
     * SupervisorJob keeps one failing child from cancelling the others; in this code the scope
     * only hosts the eager stateIn collectors below.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * replay = 1 lets every later awaitInitialization call get the single status at once instead
     * of suspending forever.
     */
    val sdkInitialization = MutableSharedFlow<InitializationStatus>(replay = 1)
    val nativeState = MutableStateFlow<ResultState>(InitialState)
    val bannerState = MutableStateFlow<ResultState>(InitialState)
    /**
     * Because InitialState is filtered out, this keeps the last real state when nativeState is
     * reset: Loading, then Error, then Initial (network reset) leaves nativeAdState at Error until
     * the next load starts.
     */
    val nativeAdState = nativeState.filter { it !is InitialState }
        .stateIn(scope, SharingStarted.Eagerly, InitialState)
    val bannerAdState = bannerState.filter { it !is InitialState }
        .stateIn(scope, SharingStarted.Eagerly, InitialState)

    /**
     * LifecycleRegistry only accepts observers on the main thread, so this object has to be
     * constructed there.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Each foreground return launches a new coroutine; the Loading/Success guards in the
            // preload functions stop it from starting duplicate loads.
            Lifecycle.Event.ON_START -> source.lifecycleScope.launchWhenStarted {
                // Suspends until initialize has emitted, which only happens after applyConsent has
                // run.
                awaitInitialization()
                preloadBanner(source.lifecycleScope)
                preloadNative(source.lifecycleScope)
                preloadInterstitial(source.lifecycleScope)
            }
            else -> {}
        }
    }

    private suspend fun preloadBanner(lifecycleScope: LifecycleCoroutineScope) {
        // A load in flight or an ad already held is kept; only InitialState or ErrorResult lets a
        // new banner load start.
        if (bannerState.value is LoadingState) return
        if (bannerState.value is SuccessResult) return
        // A banner is preloaded only when the settings pick BANNER as the preload format.
        if (settings.getPreloadAdType() == AdFormat.BANNER) {
            bannerJob?.cancel()
            // Work starts on Default and then moves to Main for the AdView, because views must be
            // created and loaded on the main thread.
            bannerJob = lifecycleScope.launch(Dispatchers.Default) {
                bannerState.value = LoadingState
                val adUnitId = settings.getAdUnitBanner()
                withContext(Dispatchers.Main) {
                    AdView(context).apply {
                        setAdSize(AdSize.BANNER)
                        this.adUnitId = adUnitId
                        adListener = object : AdListener() {
                            override fun onAdLoaded() {
                                // The AdView itself is the result, so a consumer can attach this
                                // already loaded view.
                                bannerState.value = SuccessResult(this@apply)
                            }

                            override fun onAdFailedToLoad(error: LoadAdError) {
                                bannerState.value = ErrorResult(IllegalStateException(error.message))
                            }
                        }
                        loadAd(AdRequest.Builder().build())
                    }
                }
            }
        }
    }

    private suspend fun preloadNative(lifecycleScope: LifecycleCoroutineScope) {
        if (nativeState.value is LoadingState) return
        if (nativeState.value is SuccessResult) return
        // -1 from getNativePreloadLayout turns native preloading off.
        if (settings.getNativePreloadLayout() != -1) {
            val premiumState = BillingManager.getInstance().premiumState.value
            // The premium state is read once here, so a purchase made later only takes effect on
            // the next ON_START.
            if (premiumState is SuccessResult && premiumState.data == PremiumStatus.PURCHASED) {
                // Premium users get no preloaded native ad
                if (nativeState.value !is ErrorResult) {
                    nativeState.value = ErrorResult(IllegalStateException("Not free status"))
                }
            } else {
                nativeJob?.cancel()
                nativeJob = lifecycleScope.launch(Dispatchers.IO) {
                    nativeState.value = LoadingState
                    val adUnitId = settings.getNativeAdUnitId()
                    // requestNativeAd gives null on failure, which becomes an ErrorResult with no
                    // message.
                    val nativeAd = withContext(Dispatchers.Main) { requestNativeAd(context, adUnitId) }
                    nativeState.value =
                        if (nativeAd != null) SuccessResult(nativeAd) else ErrorResult(IllegalStateException())
                }
            }
        }
    }

    private var initStarted = false

    /**
     * A second caller waits for the first caller's emission instead of initializing MobileAds
     * again.
     */
    private suspend fun initialize() {
        if (initStarted) {
            awaitInitialization()
            return
        }
        initStarted = true
        // The emission goes out before the network callback is registered, so awaiting callers
        // resume once MobileAds reports its status.
        sdkInitialization.emit(initializeSdk())
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        val sdkInt = Build.VERSION.SDK_INT
        // API 27 is the level at which TRANSPORT_LOWPAN can be requested here; below that it is
        // left out of the request.
        if (sdkInt >= 27) builder.addTransportType(NetworkCapabilities.TRANSPORT_LOWPAN)
        if (sdkInt >= Build.VERSION_CODES.O) builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
        connectivityManager.registerNetworkCallback(builder.build(), NetworkStateCallback {
            // Let failed preloads run again once a network is back
            if (nativeState.value is ErrorResult) nativeState.value = InitialState
            if (bannerState.value is ErrorResult) bannerState.value = InitialState
        })
    }

    suspend fun awaitInitialization() {
        sdkInitialization.asSharedFlow().first()
    }

    /**
     * Suspends until MobileAds calls back, then resumes with its status; no timeout is applied.
     */
    suspend fun initializeSdk(): InitializationStatus = suspendCoroutine { continuation ->
        MobileAds.initialize(context) { continuation.resume(it) }
    }

    fun applyConsent(
        hostActivity: AppCompatActivity,
        consent: Int,
        onFinished: () -> Unit
    ) {
        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        // Consent status 3 means the user gave consent
        val consentStatus = if (consent == 3) 1 else 0
        mBridgeSDK.setConsentStatus(hostActivity, consentStatus)
        // Do-not-track is the inverse of consent, while both Vungle flags follow consent directly.
        mBridgeSDK.setDoNotTrackStatus(consentStatus == 0)
        VunglePrivacySettings.setGDPRStatus(consentStatus != 0, "v1.0.0")
        VunglePrivacySettings.setCCPAStatus(consentStatus != 0)
        // A callback already in consentAsked has been run: neither initialize nor onFinished runs again.
        if (consentAsked.add(onFinished)) hostActivity.lifecycleScope.launch {
            // The coroutine runs in the host activity's scope, so destroying that activity before
            // initialize finishes cancels it, and onFinished is then never called.
            initialize()
            onFinished()
        }
    }

    suspend fun loadAd(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        loadRequest: BannerRequest,
        containerView: ViewGroup,
    ) {
        val adStyle = loadRequest.adConfig.adStyle
        val placeholder = AdPlaceholderView(context)
        // The placeholder height estimates the ad's final height, matching the sizes chosen in
        // createBannerView: ordinal 1 gets 250 dp for MEDIUM_RECTANGLE (300x250), and ordinal 2
        // gets 100 dp for LARGE_BANNER.
        placeholder.customHeight = when (adStyle) {
            is NativeAdStyle -> when (adStyle.layoutId) {
                R.layout.zendavia_native_small_view -> dpToPx(context, 120)
                R.layout.zendavia_native_medium_view -> dpToPx(context, 350)
                R.layout.zendavia_native_custom_fullscreen_layout_type_1 ->
                    context.resources.displayMetrics.heightPixels
                R.layout.zendavia_native_custom_layout_type_3 -> dpToPx(context, 72)
                else -> dpToPx(context, 120)
            }

            is JedyBanner -> when (adStyle.jedyBannerAdSize.ordinal) {
                0 -> dpToPx(context, 50)
                1 -> dpToPx(context, 250)
                2 -> dpToPx(context, 100)
                else -> throw NoWhenBranchMatchedException()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        if (adStyle is JedyBanner) {
            val adView = createBannerView(context, loadRequest, adStyle)
            // An empty ad unit id falls back to settings here. Native ads below fall back the
            // same way.
            val adUnitId = loadRequest.adConfig.adUnitId?.takeIf { it.isNotEmpty() }
                ?: settings.getAdUnitBanner()
            // The flow emits the AdView right after loadAd has been requested, before the ad has
            // loaded, so the placeholder is replaced by a still-empty AdView. The real load result
            // only reaches bannerState through the listener set in createBannerView.
            flow {
                adView.adUnitId = adUnitId
                adView.loadAd(AdRequest.Builder().build())
                emit(adView)
            }.map<AdView, ResultState> { SuccessResult(it) }
                .onStart { emit(LoadingState) }
                .catch { emit(ErrorResult(it)) }
                .collect { state ->
                    updatePlaceholder(containerView, placeholder, state)
                    if (state is SuccessResult) {
                        containerView.removeAllViews()
                        containerView.addView(adView)
                    }
                }
            return
        }
        if (adStyle is NativeAdStyle) {
            // Inflating with a null parent drops the layout params from the layout's root; views
            // that are not a TemplateView are ignored, and no placeholder is shown for them.
            val cachedView = LayoutInflater.from(loadRequest.container.context).inflate(
                adStyle.layoutId,
                null
            )
            if (cachedView is TemplateView) {
                if (!adStyle.hasCallback) {
                    val adUnitId = loadRequest.adConfig.adUnitId?.takeIf { it.isNotEmpty() }
                        ?: settings.getNativeAdUnitId()
                    flow { emit(requestNativeAd(context, adUnitId)) }
                        .onEach { checkNotNull(it) }
                        .map<NativeAd?, ResultState> { SuccessResult(it) }
                        .onStart { emit(LoadingState) }
                        .catch { emit(ErrorResult(it)) }
                        .collect { state ->
                            updatePlaceholder(containerView, placeholder, state)
                            if (state is SuccessResult) {
                                cachedView.setNativeAd(state.data as NativeAd)
                                containerView.removeAllViews()
                                containerView.addView(cachedView)
                            }
                        }
                    return
                }
                // Show the preloaded native ad
                lifecycleOwner.lifecycleScope.launchWhenCreated {
                    // launchWhenCreated only delays this collection; loadAd itself returns without
                    // waiting for the ad.
                    nativeAdState.collect { state ->
                        if (state is SuccessResult) cachedView.setNativeAd(state.data as NativeAd)
                    }
                }
                containerView.removeAllViews()
                containerView.addView(cachedView)
            }
        }
    }

    fun updatePlaceholder(
        container: ViewGroup,
        placeholder: AdPlaceholderView,
        adLoadingState: ResultState,
    ) {
        when (adLoadingState) {
            is SuccessResult -> {
                // On success only the placeholder is removed, so the caller then clears the
                // container and adds the ad view.
                placeholder.binding.shimmerLayout.stopShimmer()
                container.removeView(placeholder)
            }

            is LoadingState -> {
                // Loading clears any previous ad so that only the shimmer placeholder is shown.
                container.removeAllViews()
                container.addView(placeholder)
                placeholder.binding.shimmerLayout.startShimmer()
            }

            is ErrorResult -> {
                placeholder.binding.shimmerLayout.stopShimmer()
                // On error the container ends up empty, so the ad space collapses instead of
                // showing a stopped shimmer.
                container.removeAllViews()
            }

            is InitialState -> Unit
        }
    }

    /**
     * Resumes with the first NativeAd delivered, or with null when loading fails; the caller
     * decides on which thread the loader is built.
     */
    private suspend fun requestNativeAd(context: Context, adUnitId: String): NativeAd? =
        suspendCoroutine { continuation ->
            val adLoader = AdLoader.Builder(context, adUnitId).forNativeAd { nativeAd ->
                continuation.resume(nativeAd)
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    continuation.resume(null)
                }
            }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

    suspend fun createBannerView(
        context: Context,
        adRequest: BannerRequest,
        bannerType: JedyBanner,
    ): AdView {
        val container = adRequest.container
        val adView = AdView(context)
        // The ordinal picks the size: 0 is an anchored adaptive banner, 1 is MEDIUM_RECTANGLE and
        // 2 is LARGE_BANNER; any other ordinal throws.
        val adSize = when (bannerType.jedyBannerAdSize.ordinal) {
            0 -> {
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // context.display needs API 30 and a visual context (isUiContext, API 31); other
                // contexts (an activity under Robolectric) use the window manager's display.
                val display: Display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context.isUiContext) requireNotNull(context.display)
                else windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)

                val density = outMetrics.density

                var adWidthPixels = container.width.toFloat()
                // The width is 0 when the container has not been laid out yet, so the screen width
                // is used instead.
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }

                // The width is converted from pixels to dp and truncated: 1080 px at density 2.625
                // gives 411.4, so 411 dp.
                val adWidth = (adWidthPixels / density).toInt()
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context, adWidth
                )
            }

            1 -> AdSize.MEDIUM_RECTANGLE
            2 -> AdSize.LARGE_BANNER
            else -> throw NoWhenBranchMatchedException()
        }
        adView.setAdSize(adSize)
        // The listener writes to the same bannerState as preloadBanner, so an on-demand banner
        // also changes bannerAdState and the preload guards.
        withContext(Dispatchers.Main) {
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    bannerState.value = SuccessResult(adView)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    bannerState.value = ErrorResult(IllegalStateException(error.message))
                }
            }
        }
        return adView
    }

    val context: Context get() = application
    val appContext: Context get() = application

    /**
     * Consent callbacks already run: one consent request can reach applyConsent twice (stored
     * consent and the update listener), and its callback must run once.
     */
    val consentAsked: MutableSet<() -> Unit> = Collections.newSetFromMap(WeakHashMap())

    /** The interstitial: LoadingState while loading, SuccessResult(InterstitialAd) once loaded. */
    val interstitial = MutableStateFlow<ResultState>(InitialState)
    /**
     * A read-only view of interstitial for collectors outside this class.
     */
    val adState: StateFlow<ResultState> get() = interstitial

    /** Signals that a shown interstitial was dismissed (or failed to show). */
    val adDismissed: SharedFlow<Unit> get() = eventFlow

    /** The running interstitial load (LoadAdsFlow). */
    var statusJob: Job? = null

    /** Starts the interstitial load chain unless an interstitial is loading or loaded. */
    fun preloadInterstitial(lifecycleScope: LifecycleCoroutineScope) {
        // ErrorResult or InitialState let a new load chain replace the previous job.
        if (interstitial.value is LoadingState || interstitial.value is SuccessResult) return
        statusJob?.cancel()
        // The chain runs in the given lifecycle scope and is cancelled along with it.
        statusJob = lifecycleScope.launch { LoadAdsFlow(this@AdsViewModel, lifecycleScope).invoke(this) }
    }

    suspend fun loadInterstitialAd(context: Context, adUnitId: String): InterstitialAd =
        checkNotNull(app.ads3.loadInterstitialAd(context, adUnitId))

    /**
     * Same as loadInterstitialAd with the same arguments.
     */
    suspend fun loadAd(context: Context, adUnitId: String): InterstitialAd = loadInterstitialAd(context, adUnitId)

    /** Records the interstitial's show time in the config. */
    suspend fun loadConfig() {
        updatePreferences()
    }

    /** The consent result for this provider (the consent listeners' name is applyConsent). */
    fun showInterstitial(hostActivity: AppCompatActivity, consent: Int, onFinished: () -> Unit) {
        // Only forwards to applyConsent, so the once-per-callback rule of consentAsked holds here
        // too.
        applyConsent(hostActivity, consent, onFinished)
    }

    suspend fun loadNativeAd(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        loadRequest: BannerRequest,
        containerView: ViewGroup,
    ) {
        // Delegates to the four-argument loadAd, which branches on the style, so a JedyBanner
        // request passed here loads a banner.
        loadAd(context, lifecycleOwner, loadRequest, containerView)
    }

    companion object
}
