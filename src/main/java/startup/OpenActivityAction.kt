package startup

import android.app.Activity
import android.content.Intent

/** Opens the next screen for showAdThenStart; runs once however many ad callbacks call it. */
class OpenActivityAction(private val activity: Activity, private val intent: Intent?) : () -> Unit {
    private var done = false

    override fun invoke() {
        if (done) return
        done = true
        if (intent != null) {
            activity.startActivity(intent)
        }
    }
}
