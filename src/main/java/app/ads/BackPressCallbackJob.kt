/*
 * Registers a back-press handler only when the route recorded for the activity equals its own
 * class name and the exit dialog mode is not DISABLED.
 */
package app.ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.zendavia.jedy_core_sdk.data.models.ExitDialogMode

class BackPressCallbackJob(private val viewModel: InterstitialManager, private val activity: Activity) {
    suspend fun run() {
        val dialogMode = viewModel.settingsRepository.getExitDialogMode()
        if (viewModel.getActivityRoute(activity) == activity::class.java.name && dialogMode !== ExitDialogMode.DISABLED) {
            val backPressedCallback = BackPressedHandler(activity, dialogMode, viewModel)
            // The cast throws ClassCastException if the activity is not an AppCompatActivity.
            val appCompatActivity = activity as AppCompatActivity
            // Passing the activity as LifecycleOwner lets the dispatcher drop the callback when
            // that lifecycle is destroyed.
            appCompatActivity.onBackPressedDispatcher.addCallback(activity as LifecycleOwner, backPressedCallback)
        }
    }
}
