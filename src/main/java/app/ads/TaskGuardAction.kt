/*
 * Single action run by ActivityScreenTracker on activity creation and start. It records the
 * activity and, for an AppCompatActivity in the CREATED state, starts a consent-gated ad load. The
 * load is skipped while an ad is shown, when AdManager marks the activity excluded, or when the
 * user is ad-free.
 */
package app.ads

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.ads2.ConsentGate
import java.lang.ref.WeakReference

class TaskGuardAction private constructor() : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        AdsAnalyticsManager.activityRef = WeakReference(activity)
        if (AdsAnalyticsManager.adShown) return
        if (activity !is AppCompatActivity) return
        if (activity.lifecycle.currentState != Lifecycle.State.CREATED) return

        val adManager = AdManager.getInstance(activity)
        val mPackageManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Uses the first app task's top activity; when there is no task or no top activity, a null
        // class name is passed to the exclusion check.
        val mTopActivity = mPackageManager.appTasks.firstOrNull()?.taskInfo?.topActivity
        val isExcludedActivity = AdManager.isExcludedActivity(activity, mTopActivity?.className)
        val isAdFree = AdManager.isAdFree(activity)

        if (!isExcludedActivity && !isAdFree) {
            ConsentGate.loadWithConsent(activity, EnableFlagLambda)
        }
    }

    companion object {
        val instance = TaskGuardAction()
    }

}
