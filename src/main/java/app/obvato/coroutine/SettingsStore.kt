package app.obvato.coroutine

import com.zendavia.jedy_core_sdk.data.models.Preferences
import com.zendavia.jedy_core_sdk.data.models.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The user's state as the preferences store holds it ([SettingsStore] of a [Preferences]), and,
 * built over a flow of those, the flow of the premium flag (true while the user is PREMIUM).
 */
class SettingsStore private constructor(
    val userState: UserState,
    private val source: Flow<*>?,
) : Flow<Boolean?> {

    constructor(preferences: Preferences) : this(preferences.userState, null)

    /**
     * The premium flag of a flow of stores (or of user states). [kind] is kept from the callers'
     * form; every kind gives the premium flag.
     */
    constructor(source: Flow<*>, kind: Int) : this(UserState.FREE, source)

    val isPremium: Boolean get() = userState == UserState.PREMIUM

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        val upstream = source
        if (upstream == null) {
            collector.emit(isPremium)
        } else {
            upstream.collect {
                collector.emit(if (it is SettingsStore) it.isPremium else it == UserState.PREMIUM)
            }
        }
    }
}
