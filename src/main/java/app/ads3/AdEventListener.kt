/*
 * Connects banner ad SDK callbacks to a suspended coroutine and to click and open handling. The
 * first of onAdLoaded or onAdFailedToLoad resumes the continuation, and the resumed flag makes
 * every later load callback return at once. This matters because a suspendCoroutine continuation
 * throws if it is resumed a second time. Kind 0 reads the ad unit id from the AdView when it logs
 * a click, and it also enables ads when the ad opens. Kind 1 logs the stored id string directly.
 */
package app.ads3

import app.ads.AdsAnalyticsManager
import app.ads2.BaseAdProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.Continuation

// kind 0: the source is the banner AdView; kind 1: the source is the ad unit id
class AdEventListener private constructor(
    kind: Int,
    continuation: Continuation<Unit>,
    adManager: AdsViewModel,
    adSource: Any
) : AdListener() {
    private val kind = kind
    private val continuation = continuation
    private val adManager = adManager
    private val adSource = adSource
    /**
     * Only the two load callbacks read or set this flag, and each sets it before it resumes.
     */
    private var resumed = false

    constructor(adManager: AdsViewModel, continuation: Continuation<Unit>, adView: AdView) :
        this(0, continuation, adManager, adView)

    constructor(adManager: AdsViewModel, continuation: Continuation<Unit>, adUnitId: String) :
        this(1, continuation, adManager, adUnitId)

    override fun onAdClicked() {
        if (kind != 0) {
            super.onAdClicked()
            // This cast holds because kind 1 is built only by the constructor that takes a String.
            BaseAdProvider.logAdClick(adSource as kotlin.String)
            return
        }
        super.onAdClicked()
        BaseAdProvider.logAdClick((adSource as AdView).getAdUnitId())
    }

    /**
     * The first load result resumes the waiting coroutine; a failure carries the SDK message, so
     * the suspended caller throws. Later callbacks are ignored.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        if (resumed) return
        resumed = true
        if (kind != 0) {
            // Kind 1 fails with an Exception and kind 0 fails with a Throwable. The suspended
            // caller rethrows either one, so code that catches only Exception misses the kind 0
            // failure.
            this.continuation.resumeWith(Result.failure(Exception(adError.message)))
            return
        }
        this.continuation.resumeWith(Result.failure(Throwable(adError.message)))
    }

    override fun onAdLoaded() {
        if (resumed) return
        resumed = true
        this.continuation.resumeWith(Result.success(Unit))
    }

    override fun onAdOpened() {
        if (kind != 0) {
            super.onAdOpened()
            return
        }
        super.onAdOpened()
        // Only kind 0 reaches this call, and it passes the application context taken from
        // adManager.
        AdsAnalyticsManager.enableAds(adManager.appContext.getApplicationContext())
    }
}
