/*
 * Application-wide activity callbacks that drive ad setup and screen-view logging. On creation and
 * on start, each activity goes to TaskGuardAction. On creation, an AppCompatActivity also gets a
 * back-press callback from AdManager in its lifecycleScope. If its intent carries the force-show
 * extra, it also gets a startup ad. On start, the shared FragmentScreenTracker is registered with
 * the activity's fragment manager and is unregistered again on stop. Resume, stop and destroy
 * clear the fragment reference held by AdsAnalyticsManager.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsManager
import kotlinx.coroutines.launch

class ActivityScreenTracker(
    val screenNames: Map<Class<*>, String>
) : Application.ActivityLifecycleCallbacks {

    /**
     * One shared instance, so the object unregistered in onActivityStopped is the same one handed
     * to registerFragmentLifecycleCallbacks.
     */
    val fragmentCallbacks = FragmentScreenTracker(this)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        TaskGuardAction.instance.invoke(activity)
        val adManager = AdManager.getInstance(activity)
        when (activity){
            is AppCompatActivity -> {
                activity.lifecycleScope.launch { adManager.registerBackPressCallback(activity) }
                if (
                    activity.intent.getBooleanExtra(
                    adManager.forceShowExtra,
                    false
                )) activity.lifecycleScope.launch { adManager.showStartupAd(activity) }
            }
        }

    }

    override fun onActivityDestroyed(activity: Activity) {
        AdsAnalyticsManager.fragmentRef = null
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        AdsAnalyticsManager.fragmentRef = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) {
        TaskGuardAction.instance.invoke(activity)
        if (activity is AppCompatActivity) {
            // Passing false tracks only fragments held directly by this manager, not nested child
            // fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
        }

        // The mapped name is used only when the exact runtime class is a key, so a subclass of a
        // mapped activity falls back to its own simple name.
        val screenName = screenNames[activity::class.java] ?: activity::class.java.simpleName
        AnalyticsManager.logEvent(screenName, activity::class.java.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        AdsAnalyticsManager.fragmentRef = null
        val callback = fragmentCallbacks
        if (activity is AppCompatActivity) {
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(callback)
        }
    }
}
