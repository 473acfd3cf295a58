package app.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import hd.wallpaper.live.parallax.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows the progress bar layout on top of the activity content, or as the whole
 * content when there is no content container, unless the settings disable it.
 */
fun progressBarCoroutine(adManager: AdManager, activity: Activity): suspend CoroutineScope.() -> Unit = {
    if (!adManager.settingsRepository.getSplashProgressBarDisabled()) {
        // Inflated with no parent and without attaching, so the view is added explicitly below.
        val root = activity.layoutInflater.inflate(
            R.layout.zendavia_layout_progress_bar,
            null,
            false,
        )
        // Adding to the content container overlays the existing layout. setContentView is the
        // fallback and replaces the whole content.
        val content = activity.findViewById<View>(android.R.id.content) as? ViewGroup
        if (content != null) {
            content.addView(root)
        } else {
            activity.setContentView(root)
        }
    }
}

/**
 * The progress overlay as a coroutine block object, for Java callers that launch it (the splash).
 */
class ProgressBarCoroutine(
    private val adManager: AdManager,
    private val activity: Activity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        progressBarCoroutine(adManager, activity).invoke(scope)
    }
}
