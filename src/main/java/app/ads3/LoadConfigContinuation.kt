/*
 * Writes the current local date-time into the settings context's data store, through a
 * PreferencesUpdate that carries that time and null.
 */
package app.ads3

import app.core.coroutine.PreferencesUpdate
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.getDataStore
import org.threeten.bp.LocalDateTime

suspend fun AdsViewModel.updatePreferences() {
    val repository = settings
    val value = LocalDateTime.now()
    getDataStore(repository.context).updateData(PreferencesUpdate(value, null))
}
