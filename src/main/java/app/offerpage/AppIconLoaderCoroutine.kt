/*
 * Shows the host app's own launcher icon in the dialog by looking it up under the app's package
 * name and setting it on the appIcon view.
 */
package app.offerpage

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.zendavia.jedy_core_sdk.ui.RateUsDialogFragment
import databinding.AppIconBinding

class AppIconLoaderCoroutine(
    private val fragment: RateUsDialogFragment
) {

    fun load() {

        try {
            val icon: Drawable = fragment.activityContext.packageManager.getApplicationIcon(
                fragment.activityContext.packageName
            )

            (fragment.binding as AppIconBinding).appIcon.setImageDrawable(icon)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

}
