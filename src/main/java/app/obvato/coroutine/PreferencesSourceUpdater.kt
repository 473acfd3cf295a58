/*
 * Returns a copy of the given preferences whose source is replaced by the DataSource passed to the
 * constructor.
 */
package app.obvato.coroutine

import com.zendavia.jedy_core_sdk.data.models.Preferences
import source.DataSource

class PreferencesSourceUpdater(private val source: DataSource) {
    suspend fun update(prefs: Preferences): Preferences {
        return prefs.copy(source = source)
    }
}
