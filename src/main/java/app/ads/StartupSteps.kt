package app.ads

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The startup ad: waits for the interstitial, shows it, and runs [step] once it is dismissed (or
 * at once when no ad can be shown).
 */
fun startupAdCoroutine(
    adManager: AdManager,
    showAds: Boolean,
    step: suspend () -> Unit,
    activity: AppCompatActivity
): suspend CoroutineScope.() -> Unit = InterstitialLoader(adManager, showAds, step, activity)

/**
 * What follows the startup ad. Step 1 ends the startup: the activity that showed the ad stays.
 */
fun startupStepCoroutine(step: Int): suspend () -> Unit = {}
