package app.obvato.coroutine

import com.zendavia.jedy_core_sdk.data.models.Preferences
import kotlin.coroutines.Continuation

/** A preferences edit that clears the first-offer-launch flag once the config was loaded. */
class ClearFlagsEdit(private val kind: Int, completion: Continuation<*>?) : suspend (Preferences) -> Preferences {
    override suspend fun invoke(preferences: Preferences): Preferences =
        preferences.copy(firstOfferLaunch = false)
}
