/*
 * Handles the result of a Play review-info request: on success it launches the review flow and
 * hands its completion to RateFlowCompleteListener; on failure it runs the callback and ends the
 * rate flow directly.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewFlowListener(private val reviewManager: ReviewManager, private val activity: AppCompatActivity, private val action: (() -> Unit)?, private val manager: AdManager) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(p0: Task<ReviewInfo>) {
        if(p0.isSuccessful){
            val reviewInfo = p0.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener(RateFlowCompleteListener(action, manager, activity, 0))
        }else{
            // Failure skips the review sheet but still lets the caller continue.
            action?.invoke()
            manager.completeRateFlow(activity)
        }
    }
}
