/*
 * Decides what happens when the user leaves. For BANNER it shows the exit dialog if a native ad
 * has loaded and otherwise finishes the activity. For RATE_US it shows the rate prompt and
 * finishes once that prompt returns, and other ad types do nothing. Each shown dialog is recorded
 * as an exit_dialog_displayed user property.
 */
package app.ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.ads2.ConsentGate
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.ui.ExitDialogFragment
import com.zendavia.jedy_core_sdk.data.models.AdType

@Suppress("unused")
class ExitDialogLauncher(
    private val adType: AdType,
    private val activity: Activity,
    private val repository: InterstitialManager
) {
    @Suppress("LocalVariableName")
    suspend operator fun invoke() {
        var fragment: ExitDialogFragment? = null
        if (adType == AdType.BANNER) {
            val nativeAdState = ConsentGate.admobProvider?.nativeAdState ?:
            error("Manager was not initialized. Please call AdManager.init() method in your Application class")

            // show the exit dialog only when a native ad is ready, otherwise just close
            if (nativeAdState.value is SuccessResult) {
                // The cast throws ClassCastException if the activity is not an AppCompatActivity.
                val _activity = activity as AppCompatActivity
                val fragmentManager = _activity.supportFragmentManager

                // Reusing a fragment already registered under TAG keeps repeated calls from
                // stacking dialogs.
                fragment = fragmentManager.findFragmentByTag(ExitDialogFragment.TAG) as? ExitDialogFragment

                if (fragment == null) fragment = ExitDialogFragment()

                if (fragment.isAdded == false) fragment.show(fragmentManager, ExitDialogFragment.TAG)

                AdsAnalyticsManager.setUserProperty("exit_dialog_displayed", "type", adType.name)
            } else {
                activity.finish()
            }
        } else if (adType == AdType.RATE_US) {
            val _activity: AppCompatActivity = activity as AppCompatActivity
            repository.showRate(_activity, null) {
                activity.finish()
            }
            AdsAnalyticsManager.setUserProperty("exit_dialog_displayed", "type", adType.name)
        }
    }
}
