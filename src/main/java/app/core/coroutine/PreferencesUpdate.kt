package app.core.coroutine

import com.zendavia.jedy_core_sdk.data.models.Preferences
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import kotlin.coroutines.Continuation

/**
 * Preference store edit: records [shownAt] as the interstitial's last show time (epoch millis,
 * device time zone).
 */
class PreferencesUpdate(
    private val shownAt: LocalDateTime,
    completion: Continuation<*>?
) : suspend (Preferences) -> Preferences {
    override suspend fun invoke(preferences: Preferences): Preferences =
        preferences.copy(
            interstitialLastTimeShown = shownAt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        )
}
