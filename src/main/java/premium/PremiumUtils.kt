/*
 * Holds the shared premium state, backed by a lazily created StateFlow collected on an IO scope,
 * and offers a check of it plus a way to open the offer page. The check reads the flow's current
 * value, so it gives false both before the first emission (null) and when the state is not
 * premium.
 */
package premium

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.ads.AdsAnalyticsManager
import com.zendavia.jedy_core_sdk.ui.OfferPageActivity
import com.safedk.android.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow

object PremiumUtils {
    @JvmField
    val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The flow is built on the first access to value, which also starts the eager collection in
     * coroutineScope.
     */
    val premiumState : Lazy<StateFlow<Boolean?>> = lazy(StateFlowSupplier)

    @JvmStatic
    fun isUserPremium(): Boolean {
        val isPremium = premiumState.value.value == true

        Log.d("SU*", "isUserPremium: $isPremium")

        return isPremium
    }

    /** The same check under the name the home screen uses. */
    @JvmStatic
    fun isPremium(): Boolean = isUserPremium()

    @JvmStatic
    fun startOfferPage(activity: Activity) {
        AdsAnalyticsManager.getInstance()
        val intent = Intent(activity, OfferPageActivity::class.java)
        intent.putExtra(OfferPageActivity.ARG_FIRST_LAUNCH, false)
        intent.putExtra(OfferPageActivity.ARG_FROM_SPLASH_SCREEN, false)
        intent.putExtra(OfferPageActivity.ARG_MANUAL_START, true)
        safedkStartActivity(activity, intent)
    }

    // Logs the call through SafeDK before starting the activity.
    @JvmStatic
    fun safedkStartActivity(activity: Activity, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        // A null intent is still logged but no activity is started.
        if (intent == null) {
            return
        }
        activity.startActivity(intent)
    }
}
