/*
 * Holds the exit dialog's button, found once when AppBinding.inflate builds this binding.
 */
package app.databinding

import android.view.View
import android.widget.Button
import hd.wallpaper.live.parallax.R

/** Binding of layout zendavia_dialog_fragment_exit. */
class ExitDialogBinding(root: View) : AppBinding(root) {
    @JvmField
    val exitButton: Button = root.findViewById(R.id.exit_button)
}
