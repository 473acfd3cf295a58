/*
 * Performs one update of the preferences DataStore, built from ClearFlagsEdit, using the context
 * held by the manager's settings repository.
 */
package app.ads

import app.obvato.coroutine.ClearFlagsEdit
import com.zendavia.jedy_core_sdk.data.sources.local.datastore.getPreferencesDataStore

class ConfigLoadJob(private val viewModel: InterstitialManager) {
    suspend fun run() {
        getPreferencesDataStore(viewModel.settingsRepository.context).updateData(ClearFlagsEdit(2, null))
    }
}
