package startup

import android.util.Log

/** Hears how a start-up step ended (a result, or the failure) and logs it. */
class StartupListener : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result is Throwable) {
            Log.w("Startup", "start-up step failed", result)
        } else {
            Log.d("Startup", "start-up step done: $result")
        }
    }
}
