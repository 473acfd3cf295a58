package ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.AdsAnalyticsManager
import app.ads.topActivityCheck
import kotlinx.coroutines.launch

/**
 * The ad manager's process observer. On each return of the app to the foreground, over the current
 * activity (not the launcher): the rate-us reminder check, then the offer rules when the config
 * shows offers on resume. A return after the user left on purpose (the manager's enabled flag) is
 * skipped once.
 */
class CheckUserResponseListener(
    private val manager: InterstitialManager,
    context: Context
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_START) return
        if (manager.enabled) {
            manager.enabled = false
            return
        }
        val activity = AdsAnalyticsManager.activityRef?.get() as? AppCompatActivity ?: return
        if (InterstitialManager.isLauncherActivity(activity, activity.javaClass.name)) return
        activity.lifecycleScope.launch {
            manager.topActivityCheck(activity, activity)
            if (manager.repository.getShowOnResume()) manager.requestOffer(activity, false, false)
        }
    }
}
