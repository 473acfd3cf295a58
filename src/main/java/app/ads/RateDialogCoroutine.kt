/*
 * Chooses how to ask for a rating and shows it: the stored status may skip to the callback or
 * force a mode, otherwise the requested mode, then the stored one, is used; the choice is logged
 * before display.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.zendavia.jedy_core_sdk.data.models.RateUsMode
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment
import com.zendavia.jedy_core_sdk.ui.RateUsDialogFragment

suspend fun AdManager.rateDialog(action: (() -> Unit)?, requestReviewMode: RateUsMode?, activity: AppCompatActivity) {
    // Status ordinal 1 runs the callback and returns without logging or showing anything.
    val suggestedMode: RateUsMode = when (repository.getRateUsStatus().ordinal) {
        1 -> {
            action?.invoke()
            return
        }
        2 -> RateUsMode.IN_APP_REVIEW
        else -> requestReviewMode ?: repository.getRateUsMode()
    }

    AdsAnalyticsManager.trackEvent("rateus_show_dialog", "mode", suggestedMode.name)

    when (suggestedMode.ordinal) {
        0 -> {
            val activationContext = activity.applicationContext ?: activity
            val manager = ReviewManagerFactory.create(activationContext)

            val flow = manager.requestReviewFlow()

            // The request completes asynchronously; ReviewFlowListener then launches the review or
            // falls back.
            flow.addOnCompleteListener(ReviewFlowListener(manager, activity, action, this))
        }
        1 -> {
            RateUsDialogFragment.showDialog(activity, action)

            completeRateFlow(activity)
        }
        2 -> {
            RateUsBottomSheetDialogFragment.showDialog(activity, action)

            completeRateFlow(activity)
        }
    }

}
