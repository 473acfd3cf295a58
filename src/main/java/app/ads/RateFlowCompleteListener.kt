package app.ads

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Ends the in-app review flow, whatever its result: the caller's action runs, then the rate flow is
 * marked complete. Kind 0 is the review flow of RateDialogCoroutine.
 */
class RateFlowCompleteListener(
    private val action: (() -> Unit)?,
    private val manager: AdManager,
    private val activity: Activity,
    private val kind: Int
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        action?.invoke()
        manager.completeRateFlow(activity)
    }
}
