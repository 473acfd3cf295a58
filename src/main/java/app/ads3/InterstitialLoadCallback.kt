/*
 * Turns interstitial load callbacks into a coroutine result. A loaded ad resumes the continuation
 * with that ad. A failure resumes it with an Exception that carries the SDK message, and the
 * suspended caller throws that Exception.
 */
package app.ads3

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.Continuation

class InterstitialLoadCallback(continuation: Continuation<InterstitialAd?>) : InterstitialAdLoadCallback() {
    private val continuation = continuation

    override fun onAdFailedToLoad(adError: LoadAdError) {
        this.continuation.resumeWith(Result.failure(Exception(adError.message)))
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        this.continuation.resumeWith(Result.success(ad))
    }
}
