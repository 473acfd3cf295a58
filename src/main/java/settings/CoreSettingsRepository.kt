package settings

/** The SDK settings repository under the name its messaging service uses. */
typealias CoreSettingsRepository = app.obvato.coroutine.SettingsRepository
