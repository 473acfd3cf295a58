package app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app's analytics: each event is kept in [events] (newest last) and handed to Firebase
 * Analytics. init(context) must run in the Application class before events are logged.
 */
class AnalyticsManager private constructor(private val context: Context) {

    /** Logging runs off the caller's thread; one failing log does not stop the others. */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    suspend fun logEventWithParams(eventName: String?, params: Bundle?) {
        if (eventName.isNullOrEmpty()) return
        record(eventName, params)
    }

    /**
     * Logs event [eventName] with the one parameter [paramName] = [paramValue] (for example
     * "exit_dialog_displayed" with "type").
     */
    suspend fun setUserProperty(eventName: String?, paramName: String?, paramValue: String) {
        if (eventName.isNullOrEmpty()) return
        val params = Bundle()
        if (!paramName.isNullOrEmpty()) params.putString(paramName, paramValue)
        record(eventName, params)
    }

    private fun record(eventName: String, params: Bundle?) {
        events.add(eventName to params)
        Log.d("AnalyticsManager", "$eventName $params")
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: AnalyticsManager? = null

        /** Every event logged in this process, as (name, parameters). */
        @JvmField
        val events = CopyOnWriteArrayList<Pair<String, Bundle?>>()

        @JvmStatic
        fun init(context: Context): AnalyticsManager =
            instance ?: synchronized(this) {
                instance ?: AnalyticsManager(context.applicationContext).also { instance = it }
            }

        /** A screen view: [screenName] shown by class [screenClass]. */
        @JvmStatic
        fun logEvent(screenName: String, screenClass: String) {
            val manager = instance ?: return
            val params = Bundle()
            params.putString("screen_name", screenName)
            params.putString("screen_class", screenClass)
            manager.record("screen_view", params)
        }
    }
}
