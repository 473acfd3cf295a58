/*
 * Suspends until an interstitial ad loads for the given id with a default request. It returns the
 * ad, or throws the Exception that InterstitialLoadCallback resumes with.
 */
package app.ads3

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.coroutines.suspendCoroutine

suspend fun loadInterstitialAd(context: Context, adUnitId: String): InterstitialAd? = suspendCoroutine { continuation ->
    val adRequest = AdRequest.Builder().build()
    InterstitialAd.load(context, adUnitId, adRequest, InterstitialLoadCallback(continuation))
}
