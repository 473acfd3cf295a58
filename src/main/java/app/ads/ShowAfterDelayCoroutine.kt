/*
 * Resets the rate counter to zero and shows the rate-us prompt; the cast throws for non-AppCompat
 * activities.
 */
package app.ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

suspend fun AdManager.showAfterDelay(activity: Activity ) {
    repository.setRateCounter(0)
    val appCompatActivity = activity as AppCompatActivity
    AdManager.getInstance(appCompatActivity).showRateUs(appCompatActivity, null, null)
}
