/*
 * Returns a copy of the given preferences whose model is replaced by the ModelSetting passed to
 * the constructor.
 */
package app.obvato.coroutine

import com.zendavia.jedy_core_sdk.data.models.ModelSetting
import com.zendavia.jedy_core_sdk.data.models.Preferences

class PreferencesModelUpdater(private val model: ModelSetting) {
    suspend fun update(prefs: Preferences): Preferences {
        return prefs.copy(model = model)
    }
}
