/*
 * Handles the two answers of the rate-us filter dialog, chosen by action. Action 0 fires the
 * dismiss callback, calls enableAds and opens this app's store listing, then saves POSITIVE,
 * dismisses and logs. Any other action saves NEGATIVE, then fires the callback, dismisses and
 * logs. The save, dismiss and log steps run in coroutines on the fragment's view lifecycle scope.
 */
package app.offerpage

import app.ads.AdsAnalyticsManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zendavia.jedy_core_sdk.data.models.RatingResult
import com.zendavia.jedy_core_sdk.ui.RateUsDialogFragment
import app.obvato.coroutine.SettingsRepository

class RateUsFilterClickListener(
    private val fragment: RateUsDialogFragment,
    private val dataSourceManager: SettingsRepository,
    private val action: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when(action){
            0 -> {
                with(fragment) {
                    // onDismiss callback invoke
                    onDismissCallback?.invoke()
                    // Nulling the callback after the call makes any later ?.invoke a no-op, so it
                    // does not run again unless it is reassigned.
                    onDismissCallback = null

                    // open play store
                    AdsAnalyticsManager.enableAds(activityContext)
                    val context = activityContext
                    try {
                        // If no app can open the market URI, the exception is dropped and the
                        // result is still saved and the dialog dismissed.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                        )
                    } catch (e: ActivityNotFoundException) {
                    }

                    // This block is only scheduled: it runs once the view lifecycle reaches
                    // STARTED, after the store has already been launched.
                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        // save rating result
                        dataSourceManager.savePreferences(RatingResult.POSITIVE)

                        // dismiss dialog
                        dismiss()

                        // log the user's choice
                        AdsAnalyticsManager.setUserProperty("rateus_positive_clicked", "mode", "RATE_US_FILTER")
                    }
                }
            }
            else -> {
                with(fragment) {
                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        // save rating result
                        dataSourceManager.savePreferences(RatingResult.NEGATIVE)

                        // onDismiss callback invoke
                        onDismissCallback?.invoke()
                        // Here the callback fires only after the NEGATIVE result is saved, whereas
                        // action 0 fires it before its coroutine is launched.
                        onDismissCallback = null

                        // dismiss dialog
                        dismiss()

                        // log the user's choice
                        AdsAnalyticsManager.setUserProperty("rateus_negative_clicked", "mode", "RATE_US_FILTER")
                    }
                }
            }
        }
    }
}
