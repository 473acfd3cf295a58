/*
 * Fragment callbacks shared through ActivityScreenTracker. They log a screen view on each fragment
 * resume, using the owner's screenNames map with the simple class name as fallback. They keep
 * AdsAnalyticsManager.fragmentRef pointing at the resumed fragment until it pauses.
 */
package app.ads

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsManager
import java.lang.ref.WeakReference

class FragmentScreenTracker(
    val owner: ActivityScreenTracker
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        AdsAnalyticsManager.fragmentRef = WeakReference(f)
        val screenName = owner.screenNames[f::class.java]
            ?: f::class.java.simpleName
        AnalyticsManager.logEvent(screenName, f::class.java.simpleName)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        AdsAnalyticsManager.fragmentRef = null
    }
}
