package ads.support

import ads.InterstitialManager
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdsAnalyticsManager

/**
 * What runs when the happy-moment paywall closes (mode 0): an interstitial is offered, then the
 * caller's callback goes on. manager is the ad manager that showed the paywall; kind is kept as
 * the callers pass it.
 */
class PaywallRouteLambda(
    private val manager: InterstitialManager,
    private val activity: AppCompatActivity,
    private val callback: () -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing) {
            AdsAnalyticsManager.instance.showInterstitial(activity, true)
        }
        callback()
    }
}
