/*
 * Sets the dialog binding's isEnabled flag on every rating change: true for any nonzero rating,
 * false at 0, whether the user or code made the change.
 */
package app.offerpage

import android.widget.RatingBar
import com.zendavia.jedy_core_sdk.ui.RateUsBottomSheetDialogFragment
import databinding.RateUsDialogBinding

class RatingBarChangeListener (
    private val fragment: RateUsBottomSheetDialogFragment
): RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean
    ) {
        (fragment.binding as RateUsDialogBinding).isEnabled = rating != 0F
    }
}
