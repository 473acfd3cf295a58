package app.obvato.coroutine

import com.zendavia.jedy_core_sdk.data.models.Preferences
import kotlin.coroutines.Continuation

/** A preferences edit that sets the happy-moment session counter to [value]. */
class SetCounterEdit(private val value: Int, completion: Continuation<*>?) : suspend (Preferences) -> Preferences {
    override suspend fun invoke(preferences: Preferences): Preferences =
        preferences.copy(happyMomentSessionCounter = value)
}
