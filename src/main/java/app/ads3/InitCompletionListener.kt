/*
 * Runs when SDK initialization completes. It logs each adapter's status on its own line under the
 * AdMobProvider tag, then resumes the waiting coroutine with the InitializationStatus.
 */
package app.ads3

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class InitCompletionListener(continuation: Continuation<Any?>) : OnInitializationCompleteListener {
    private val continuation = continuation

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // AdapterStatusFormatter turns each map entry into one line, and the lines are joined with
        // newlines.
        Log.d("AdMobProvider", "initAdMob ${initializationStatus.getAdapterStatusMap().entries.joinToString("\n", transform = AdapterStatusFormatter)}")
        this.continuation.resume(initializationStatus)
    }
}
