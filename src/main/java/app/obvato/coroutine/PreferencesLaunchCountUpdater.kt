/*
 * Returns a copy of the given preferences with launchCount replaced by the stored value.
 */
package app.obvato.coroutine

import com.zendavia.jedy_core_sdk.data.models.Preferences

class PreferencesLaunchCountUpdater(private val value: Int) {
    suspend fun update(prefs: Preferences): Preferences {
        return prefs.copy(launchCount = value)
    }
}
