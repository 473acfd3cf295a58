/*
 * Starts a one-time Firebase Remote Config load when constructed and hands its success flag to
 * callers that suspend in runWith. The constructor applies fetch settings, then launches a
 * coroutine on Dispatchers.Default. That coroutine emits true at once when
 * AdsAnalyticsManager.initialized is set. Otherwise it fetches and activates when online, or only
 * activates when offline, and emits whether that task succeeded. The result goes into a replay-1
 * shared flow, so runWith gets it whether called before or after the emit, and the companion keeps
 * one instance so getInstance starts the load only once.
 */
package firebaseconfig

import android.app.Application
import androidx.core.content.ContextCompat
import app.ads.AdsAnalyticsManager
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.ui.util.AppUtils

class RemoteConfigInitializer(application: Application) {

    private val application: Application
    val remoteConfig: FirebaseRemoteConfig
    /**
     * Despite its name, this holds the single result, and replay = 1 keeps it for collectors that
     * arrive after the emit.
     */
    private val scope: MutableSharedFlow<Boolean>
    private val mainExecutor: Executor

    init {
        this.application = application
        val emptyScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        scope = MutableSharedFlow(replay = 1)
        mainExecutor = ContextCompat.getMainExecutor(application)
        val frc = FirebaseRemoteConfig.getInstance()
        remoteConfig = frc
        val builder = FirebaseRemoteConfigSettings.Builder()
        // A fetch within an hour of the last one is served from cache, and a fetch gives up after
        // 5 seconds.
        builder.setMinimumFetchIntervalInSeconds(3600L)
        builder.setFetchTimeoutInSeconds(5L)
        val settings = builder.build()
        frc.setConfigSettingsAsync(settings)
        emptyScope.launch {
            scope.emit(
                if (AdsAnalyticsManager.initialized) {
                    true
                } else {
                    // Bridges the callback-based Task into the coroutine: the listener runs on the
                    // main thread and resumes with the task's success flag.
                    suspendCoroutine { continuation ->
                        val firebaseOperation: Task<Boolean>
                        if (AppUtils.isNetworkAvailable(application)) {
                            firebaseOperation = frc.fetchAndActivate()
                        } else {
                            // Offline: only the already fetched values are activated
                            firebaseOperation = frc.activate()
                        }
                        firebaseOperation.addOnCompleteListener(mainExecutor) { firebaseTask ->
                            continuation.resume(firebaseTask.isSuccessful)
                        }
                    }
                }
            )
        }
    }

    // Suspends until the first remote config result has been emitted
    suspend fun runWith(): Boolean {
        // Because of the replay, every call made after the emit returns the same stored value at
        // once.
        return scope.asSharedFlow().first()
    }

    companion object {
        var instance: RemoteConfigInitializer? = null

        /** The first call starts the fetch; later calls return the same initializer. */
        fun getInstance(application: Application): RemoteConfigInitializer =
            instance ?: RemoteConfigInitializer(application).also { instance = it }
    }
}
