/*
 * Opens the activity named by a class-name string, passing the refresh flag under the manager's
 * extra key, records the first launch and finishes the current activity.
 */
package app.ads

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.safedk.android.utils.Logger

internal class LaunchActivityCoroutine(private val activity: AppCompatActivity, private val newActivity: String, private val manager: AdManager, private val refreshConfig: Boolean) {

    suspend fun run() {
        // Class.forName throws if the name matches no class, before anything is started or
        // recorded.
        val intent = Intent(activity, Class.forName(newActivity))
        intent.putExtra(manager.launchExtraKey, refreshConfig)
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity, intent)
        if(!manager.repository.isLaunchRecorded()){
            manager.repository.recordLaunch()
        }

        // Finishing takes the current activity off the back stack.
        activity.finish()
    }

    companion object {
        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is logged and then dropped.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
