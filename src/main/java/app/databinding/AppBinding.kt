package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import hd.wallpaper.live.parallax.R

/**
 * Base of the app's hand-written data-binding classes (no binding generator runs in this build):
 * each one looks up its layout's views once, and [inflate] makes the one that fits a layout.
 */
abstract class AppBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    companion object {
        /** Inflates [layoutId] and binds it with its binding class. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): ViewDataBinding {
            val root = inflater.inflate(layoutId, parent, attachToParent)
            return when (layoutId) {
                R.layout.zendavia_dialog_fragment_exit -> ExitDialogBinding(root)
                R.layout.zendavia_dialog_fragment_rate_us -> RateUsDialogBinding(root)
                R.layout.zendavia_dialog_fragment_rate_us_filter -> RateUsFilterBinding(root)
                else -> throw IllegalArgumentException("No binding class for layout " + root.resources.getResourceName(layoutId))
            }
        }
    }
}
