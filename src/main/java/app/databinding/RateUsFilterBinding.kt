/*
 * Finds the buttons and app icon of the rate-us filter layout once, when AppBinding.inflate builds
 * this binding.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import hd.wallpaper.live.parallax.R

/** Binding of layout zendavia_dialog_fragment_rate_us_filter ("do you like the app?" with its icon). */
class RateUsFilterBinding(root: View) : AppBinding(root) {
    /**
     * positive_button and close_button are the same ids RateUsDialogBinding looks up, but in a
     * different layout.
     */
    @JvmField
    val positiveButton: Button = root.findViewById(R.id.positive_button)
    @JvmField
    val negativeButton: Button = root.findViewById(R.id.negative_button)
    @JvmField
    val closeButton: ImageButton = root.findViewById(R.id.close_button)
    @JvmField
    val appIcon: ImageView = root.findViewById(R.id.app_icon)
}
