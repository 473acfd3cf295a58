/*
 * Gives each Context a DataStore of Preferences in the file jedy-apps-preferences, encoded by
 * PreferencesSerializer; the delegate keeps one instance per process.
 */
package com.zendavia.jedy_core_sdk.data.sources.local.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

import com.zendavia.jedy_core_sdk.data.models.Preferences

internal val Context.zendaViaPreferences: DataStore<Preferences> by dataStore(
    fileName = "jedy-apps-preferences",
    serializer = PreferencesSerializer
)
