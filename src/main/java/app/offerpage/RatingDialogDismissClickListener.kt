/*
 * Closes the custom rating dialog, chosen by action: 0 dismisses only the dialog, and any other
 * value finishes the host activity. Both paths log the same property, so analytics cannot tell the
 * two apart.
 */
package app.offerpage

import app.ads.AdsAnalyticsManager
import android.view.View
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment

class RatingDialogDismissClickListener(
    private val fragment: RateUsBottomSheetDialogFragment,
    private val action: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when(action){
            0 -> {
                with(fragment) {
                    // dismiss dialog
                    dismiss()
                    // log the user's choice
                    AdsAnalyticsManager.setUserProperty("rateus_dismissed_clicked", "mode", "CUSTOM_RATING_DIALOG")
                }
            }
            else -> {
                with(fragment) {
                    // close the whole screen
                    requireActivity().finish()
                    // log the user's choice
                    AdsAnalyticsManager.setUserProperty("rateus_dismissed_clicked", "mode", "CUSTOM_RATING_DIALOG")
                }
            }
        }
    }
}
