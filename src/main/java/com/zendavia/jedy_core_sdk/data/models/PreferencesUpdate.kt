package com.zendavia.jedy_core_sdk.data.models

/** A change to the stored [Preferences], applied by SettingsRepository.savePreferences as one write. */
interface PreferencesUpdate {
    suspend fun applyTo(preferences: Preferences): Preferences
}
