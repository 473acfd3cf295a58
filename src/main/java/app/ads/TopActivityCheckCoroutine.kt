/*
 * Decides whether to show a rate reminder: nothing happens when the task's top activity is
 * excluded, and a due reminder is either skipped once or launched in the activity's lifecycle
 * scope.
 */
package app.ads

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

suspend fun AdManager.topActivityCheck( context: Context, activity: Activity) {
    val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // With no app task or top activity, the class name passed on is null.
    val running = activityManager.appTasks.firstOrNull()?.taskInfo?.topActivity

    if(isExcludedActivity( context, running?.className)){
        return
    }

    val showReminder = repository.shouldShowRateUs()

    if(showReminder){
        // The skip flag is one-shot: it suppresses a single due reminder and is then cleared.
        if(skipNextReminder){
            skipNextReminder = false
        }else{
            (activity as AppCompatActivity).lifecycleScope.launchWhenCreated {
                showRateReminder(activity, false)
            }
        }
    }
}
