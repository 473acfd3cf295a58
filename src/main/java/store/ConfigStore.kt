package store

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Where a configuration comes from: remote config ([client]), or the app's preferences with the
 * user store that keeps the server's settings ([prefs], [manager]).
 */
class ConfigStore private constructor(
    @JvmField val client: Any?,
    @JvmField val prefs: Any?,
    @JvmField val manager: Any?,
) {
    constructor(remoteConfig: FirebaseRemoteConfig) : this(remoteConfig, null, null)

    constructor(preferences: SharedPreferences, manager: Any?) : this(null, preferences, manager)
}
