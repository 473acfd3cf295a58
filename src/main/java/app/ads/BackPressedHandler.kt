package app.ads

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zendavia.jedy_core_sdk.data.models.ExitDialogMode
import kotlinx.coroutines.launch

/**
 * Back on the home activity: instead of closing at once, the exit dialog of the configured mode
 * is shown (ExitDialogLauncher), which finishes the activity itself.
 */
class BackPressedHandler(
    private val activity: Activity,
    private val dialogMode: ExitDialogMode,
    private val manager: AdManager
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        (activity as AppCompatActivity).lifecycleScope.launch {
            ExitDialogLauncher(dialogMode, activity, manager)()
        }
    }
}
