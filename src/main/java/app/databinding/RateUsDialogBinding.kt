/*
 * Finds the rate-us dialog's buttons and rating bar once; setting isEnabled stores the flag and
 * copies it onto the submit button.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RatingBar
import hd.wallpaper.live.parallax.R

/**
 * Binding of layout zendavia_dialog_fragment_rate_us. Its variable [isEnabled] (a star is chosen)
 * enables the submit button.
 */
class RateUsDialogBinding(root: View) : AppBinding(root) {
    @JvmField
    val positiveButton: Button = root.findViewById(R.id.positive_button)
    @JvmField
    val dismissButton: Button = root.findViewById(R.id.dismiss_button)
    @JvmField
    val closeButton: ImageButton = root.findViewById(R.id.close_button)
    @JvmField
    val ratingBar: RatingBar = root.findViewById(R.id.rating_bar)

    var isEnabled: Boolean = false
        set(value) {
            field = value
            positiveButton.isEnabled = value
        }

    /**
     * The submit button starts disabled, because isEnabled begins false and its setter does not
     * run for the initial value.
     */
    init {
        positiveButton.isEnabled = isEnabled
    }
}
